// Stand-in for the HTTP library's request base class (com.http.network).
package com.http.network.model;

import java.io.Serializable;

public abstract class RequestWork implements Serializable {
}
