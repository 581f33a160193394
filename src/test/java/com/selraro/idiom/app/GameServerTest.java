package com.selraro.idiom.app;

import gameserver.GameServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Base of the tests that run against the server stand-in: it runs, at idiom.server, while a class's tests do. */
public abstract class GameServerTest {

    protected static GameServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GameServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
