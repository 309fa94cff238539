package com.bytedance.msdk.api;

/**
 * Stand-in for the GroMore mediation SDK: the error a failed show reports; nothing here makes one.
 */
public class AdError {
}
