package app;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;

import standin.backend.BackendServer;

/** A test class that runs the app against the backend stand-in, started once for the class. */
@RunWith(Walk.Host.class)
public abstract class WithBackend {

    static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }
}
