// Stand-in for the pager-layoutmanager library: only named by an unused field.
package com.gcssloop.widget;

public class PagerGridSnapHelper {
}
