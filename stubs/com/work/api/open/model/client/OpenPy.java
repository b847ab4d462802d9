// Stand-in for a Cheoa API model: a row with a pinyin key for sorting and search.
package com.work.api.open.model.client;

public interface OpenPy {

    String getPy();
}
