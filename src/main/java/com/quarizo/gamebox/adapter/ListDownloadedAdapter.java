package com.quarizo.gamebox.adapter;

// Only named by DownloadFragment's field.
public class ListDownloadedAdapter {
}
