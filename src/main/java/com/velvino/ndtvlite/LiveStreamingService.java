/*
 * Declares an empty LiveStreamingService class with no members.
 */
package com.velvino.ndtvlite;

public class LiveStreamingService {}
