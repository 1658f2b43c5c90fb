package com.valvirel.objects;

/**
 * Created by the home screen, which keeps it but calls nothing on it.
 */
public class SharedPreferenceSave {
}
