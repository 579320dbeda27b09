/**
 * Stand-in for the phone runtime's IApplication class: the application's base class. Its main
 * does the host's part of a handset: it creates the application class named by its argument and
 * calls start().
 */
package com.nttdocomo.ui;

public abstract class IApplication {

    public abstract void start();

    /**
    * args[0]: the name of the application class, e.g. swimmer
    */
    public static void main(String[] args) throws Exception {
        ((IApplication) Class.forName(args[0]).getDeclaredConstructor().newInstance()).start();
    }
}
