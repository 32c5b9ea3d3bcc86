package com.hz.wzsdk.common.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Dns;

/**
 * System DNS with a time limit: a lookup that takes longer than the given seconds fails with
 * UnknownHostException instead of blocking the request.
 */
public class CustomDns implements Dns {

    private final long timeoutSeconds;

    public CustomDns(long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public List<InetAddress> lookup(final String hostname) throws UnknownHostException {
        FutureTask<List<InetAddress>> task = new FutureTask<>(() -> Dns.SYSTEM.lookup(hostname));
        Thread thread = new Thread(task, "dns-" + hostname);
        thread.setDaemon(true);
        thread.start();
        try {
            return task.get(timeoutSeconds, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof UnknownHostException) {
                throw (UnknownHostException) e.getCause();
            }
            UnknownHostException ex = new UnknownHostException(hostname);
            ex.initCause(e.getCause());
            throw ex;
        } catch (TimeoutException e) {
            task.cancel(true);
            throw new UnknownHostException("dns timeout " + timeoutSeconds + "s: " + hostname);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new UnknownHostException("dns interrupted: " + hostname);
        }
    }
}
