/*
 * Test fixture around StubServer. start creates a temporary data directory, starts the server on
 * port 0 and reads back the real port. It also commits the shared preferences the app reads for
 * the server address and the signed-in user. Tests register answers by writing name.json files
 * into the directory, read what the app sent from requests.log, and drive the Robolectric main
 * looper with waitUntil. stop shuts the server down and deletes the directory.
 */
package net.telvonix.jsgxdc;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.telvonix.jsgxdc.entity.LoginUser;

import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server on 127.0.0.1 with a fresh data directory, and the settings and signed-in user
 * the app reads, for tests.
 */
public class TestServer {

    private final StubServer server;
    private final File dataDir;

    private TestServer(StubServer server, File dataDir) {
        this.server = server;
        this.dataDir = dataDir;
    }

    public static TestServer start() {
        File dataDir;
        StubServer server;
        try {
            dataDir = Files.createTempDirectory("stubserver").toFile();
            server = new StubServer(0, dataDir);
            server.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("address", Context.MODE_PRIVATE).edit()
                .putString("ip", "127.0.0.1").putString("port", String.valueOf(server.getPort())).commit();
        // A fixed signed-in user, stored as JSON under "loginUser". Tests compare against these
        // values; for example orgVerNo v1 is expected as the orgverno of deviceBindingCheck.
        LoginUser user = new LoginUser();
        user.setUserId("u1");
        user.setUserName("张三");
        user.setOrgNo("12");
        user.setOrgName("测试电厂");
        user.setDeptNo("d1");
        user.setDeptName("运行部");
        user.setOrgVerNo("v1");
        app.getSharedPreferences("UesrInfo", Context.MODE_PRIVATE).edit()
                .putString("name", "zhangsan").putString("loginUser", JSON.toJSONString(user)).commit();
        return new TestServer(server, dataDir);
    }

    /**
     * Makes the server answer the request named name with this text.
     */
    public void answer(String name, String json) {
        try {
            // Overwrites any earlier answer with the same name. For example, "getDutyLogUrl"
            // writes getDutyLogUrl.json.
            Files.write(new File(dataDir, name + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Every request so far, oldest first.
     */
    public List<JSONObject> requests() {
        // Each line of requests.log is parsed as one JSON object. If no request has been logged,
        // the result is an empty list and no error is raised.
        List<JSONObject> requests = new ArrayList<JSONObject>();
        File log = new File(dataDir, "requests.log");
        try {
            if (log.isFile()) {
                for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
                    requests.add(JSON.parseObject(line));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return requests;
    }

    /**
     * Keeps overwriting the match while scanning, so the newest request with this name wins. The
     * result is null when none was sent, and tests use that to assert that a request never
     * happened.
     */
    public JSONObject lastRequest(String name) {
        JSONObject last = null;
        for (JSONObject request : requests()) {
            if (name.equals(request.getString("name"))) {
                last = request;
            }
        }
        return last;
    }

    /**
     * Runs the main looper until condition holds, for at most 5 s, and returns it.
     */
    public static boolean waitUntil(BooleanSupplier condition) {
        // Each pass runs the queued main-looper tasks, then sleeps 10 ms so server threads can
        // deliver. An interrupt ends the wait early.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        // One more idle flushes work posted during the last pass. The returned value is the
        // condition after this idle, so false means it never held within the 5 s.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    public void stop() {
        // Once the directory is gone, stop has already run, so a second call does nothing.
        if (!dataDir.exists()) {
            return;
        }
        server.stop();
        // Only the files directly inside the directory are deleted. File.delete on the directory
        // then succeeds only if nothing else is left in it.
        File[] files = dataDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dataDir.delete();
    }
}
