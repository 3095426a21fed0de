package com.jaltavan.audiojoy;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;

import server.ContentServer;

/**
 * Robolectric with the content server stand-in started first, on a free loopback port, and the
 * app's API pointed at it: the app builds its component (and the manifest's receivers inject it)
 * while Robolectric creates the application, before a test runs. The server is one for the JVM,
 * outside the sandboxes.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public static ContentServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError, IOException {
        super(testClass);
        synchronized (AppTestRunner.class) {
            if (server == null) {
                server = ContentServer.start();
                System.setProperty("audiojoy.api.link", server.baseUrl());
            }
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server")
                .doNotAcquireClass(AppTestRunner.class)
                .build();
    }
}
