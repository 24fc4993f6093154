/*
 * Integration tests for KVConnection as built by KVConnectionFactory, run against a redis-server
 * process of their own. startServer launches the server, waits until it answers, and only then
 * initialises the factory. The tests write or read through the factory connection and check the
 * result with a separate password-authenticated Jedis client. stopServer ends the process after
 * all tests.
 */
package com.hb.hutil.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.net.ServerSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.exceptions.JedisConnectionException;

/**
 * Runs against a redis-server of its own, started on a free port of 127.0.0.1.
 */
public class KVConnectionTest {
    private static final String HOST = "127.0.0.1";
    private static final String PASSWORD = "hutil-test";
    private static int port;
    private static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Binding port 0 lets the OS choose a free port, which is read and then released so
        // redis-server can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        server = new ProcessBuilder("redis-server", "--port", String.valueOf(port), "--bind", HOST,
                "--requirepass", PASSWORD, "--save", "", "--appendonly", "no")
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.appendTo(new File("target/redis-test.log")))
                .start();
        // Polls with PING every 100 ms, up to 101 attempts (about ten seconds). A dead process
        // stops the wait early, so a server that failed to start fails setup at once.
        for (int i = 0; ; i++) {
            try (Jedis jedis = plainJedis()) {
                jedis.ping();
                break;
            } catch (JedisConnectionException e) {
                if (i == 100 || !server.isAlive()) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        // Runs only after a successful PING, so every test's getConnection reaches a live,
        // password-protected server.
        KVConnectionFactory.init(HOST, port, 2000, PASSWORD);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.destroy();
        }
    }

    private static Jedis plainJedis() {
        Jedis jedis = new Jedis(HOST, port);
        jedis.auth(PASSWORD);
        return jedis;
    }

    @Test
    public void setStoresTheString() {
        KVConnectionFactory.getConnection().set("greeting", "hello");
        try (Jedis jedis = plainJedis()) {
            assertEquals("hello", jedis.get("greeting"));
        }
    }

    @Test
    public void getReadsAHashField() {
        try (Jedis jedis = plainJedis()) {
            jedis.hset("user", "name", "Ann");
        }
        KVConnection connection = KVConnectionFactory.getConnection();
        assertEquals("Ann", connection.get("user", "name"));
        // A field absent from an existing hash comes back as null rather than throwing.
        assertNull(connection.get("user", "age"));
    }
}
