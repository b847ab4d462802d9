// Stand-in for the Cheoa API models (com.work.api.open): a row that carries a pinyin key for sorting and search.
package com.work.api.open.model.client;

public interface OpenPy {

    String getPy();
}
