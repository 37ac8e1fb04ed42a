package com.netease.nim;

import android.app.Application;

/**
 * The application base of the IM module. NimUtil keeps the one it is initialised with and hands
 * it to the kick-out handler; CoreApplication (and through it JKApplication) extends it.
 */
public class NimApplication extends Application {
}
