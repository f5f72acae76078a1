// Stand-in for the EasyRefreshLayout library: the load-more modes.
package com.ajguan.library;

public enum LoadModel {
    NONE
}
