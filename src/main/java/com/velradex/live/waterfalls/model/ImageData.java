package com.velradex.live.waterfalls.model;

/**
 * The object DatabaseHelper keeps as JSON. Gson fills it; nothing reads a member of it.
 */
public class ImageData {
}
