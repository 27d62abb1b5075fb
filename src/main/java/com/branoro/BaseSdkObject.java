package com.branoro;

/**
 * 基础SDK类
 */
public abstract class BaseSdkObject {
}
