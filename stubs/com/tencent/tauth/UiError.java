package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ sign-in SDK: a failed sign-in. The stand-in never fails, so nothing
 * makes one and the app reads nothing from it.
 */
public class UiError {
}
