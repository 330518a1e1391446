package com.jiqu.cqlx.sw;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs every test: the app's org.apache.http (httpclient 4.5) instead of the platform's old copy,
 * and one copy of the stand-in servers for the whole run.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes in these packages skip Robolectric's instrumenting loader. The app's httpclient
        // is used instead of Android's, and the servers' static state is shared by all tests in
        // the run.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.")
                .doNotAcquireClass("org.apache.http.params.HttpConnectionParams")
                .doNotAcquirePackage("standin.")
                .build();
    }
}
