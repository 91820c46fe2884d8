package com.pritatec.www.djjf;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.pritatec.www.djjf.api.UserManager;
import com.pritatec.www.djjf.ui.user.GestureLockActivity;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.junit.runners.model.Statement;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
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
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return FreshProcess.class;
    }

    /** Each test starts as a new process would: no user in memory, no sticky event, server up. */
    public static class FreshProcess extends DefaultTestLifecycle {
        @Override
        public void beforeTest(Method method) {
            UserManager.setUserCenter(null);
            GestureLockActivity.isRunning = false;
            EventBus.getDefault().removeAllStickyEvents();
            server.down = false;
            super.beforeTest(method);
        }

        /** Calls still on their way after a failed test belong to that test. */
        @Override
        public void afterTest(Method method) {
            OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
            super.afterTest(method);
        }
    }

    /** A test ends once the calls it made have come back and their answers are handled (Screens.callsDone). */
    @Override
    protected HelperTestRunner getHelperTestRunner(Class<?> bootstrappedTestClass) throws InitializationError {
        return new HelperTestRunner(bootstrappedTestClass) {
            @Override
            protected Statement methodInvoker(FrameworkMethod method, Object test) {
                Statement body = super.methodInvoker(method, test);
                return new Statement() {
                    @Override
                    public void evaluate() throws Throwable {
                        body.evaluate();
                        try {
                            bootstrappedTestClass.getClassLoader().loadClass("com.pritatec.www.djjf.Screens").getMethod("callsDone").invoke(null);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                };
            }
        };
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("standin.server")
                .doNotAcquireClass(AppTestRunner.class)
                // the analytics jars hold Java 7 classes without stack map frames: rewriting them adds the frames
                .addInstrumentedPackage("com.umeng")
                // the gesture lock's time away is read with System.currentTimeMillis: instrumented, it follows the looper's clock
                .addInstrumentedClass("com.pritatec.www.djjf.MyApplication")
                .build();
    }
}
