package com.quarilin.superplus;

import android.app.Activity;

import org.junit.Test;

/**
 * The start: with the stand-in server running, launches SplashScreen (the manifest's launcher) in
 * Robolectric, runs it until the next screen opens, and prints that screen's class and the texts
 * it shows. Run it with: mvn -q test -Dtest=Launcher
 */
public class Launcher extends AppTest {

    @Test
    public void launch() {
        open(SplashScreen.class);
        Activity screen = nextScreen();
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.print(texts(screen.getWindow().getDecorView()));
    }
}
