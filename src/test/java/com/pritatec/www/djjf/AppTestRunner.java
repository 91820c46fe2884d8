package com.pritatec.www.djjf;

import java.io.IOException;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import standin.server.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server: one server a JVM, started before any
 * app class loads, with the app pointed at it through the djjf.server setting. The server's classes
 * stay outside the sandbox, so a test reads the same state that the app's calls change.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public static StandInServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        synchronized (AppTestRunner.class) {
            if (server == null) {
                try {
                    server = StandInServer.start(0);
                } catch (IOException e) {
                    throw new InitializationError(e);
                }
                System.setProperty("djjf.server", server.address());
            }
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.server")
                .doNotAcquireClass(AppTestRunner.class)
                .doNotInstrumentPackage("com.umeng")
                .build();
    }
}
