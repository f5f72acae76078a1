package com.quarizo.gamebox.domain;

public class MyAppInfo {
}
