// Part of the stand-in for the app's own server, which can't be had here (see README).
package com.fennotix.lxt.server;

/** Runs the stand-in server on the port given as the first argument (default 0 = a free one) until killed. */
public class Main {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer server = new StandInServer();
        System.out.println("[server] listening at " + server.start(port));
        Thread.currentThread().join();
    }
}
