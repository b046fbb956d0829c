/*
 * Handles uncaught exceptions: a crash is reported only when the throwable or one of its causes
 * has a stack frame from file "TMS" and a context is set. Every exception then goes on to listener
 * b, when set, unless b handled the report itself. A rendered trace containing any string in a.g
 * is not reported. Reports are built and sent on worker thread a, while the crashing thread waits
 * on latch e for up to three seconds.
 */
package com.tencent.map.tools.internal;

import android.content.Context;

import com.tencent.map.tools.sheet.listener.ModuleUncaughtListener;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class n implements Thread.UncaughtExceptionHandler {

    private Context d;

    public volatile boolean a_3 = false;

    /**
     * Consulted twice per crash: onModuleSDKCrashed can take over a report, and uncaughtException
     * receives the exception at the end.
     */
    public ModuleUncaughtListener b;

    private static final String c = "n";
    /**
     * Recreated for each report and counted down by worker thread a once its send step has run.
     */
    private CountDownLatch e;

    public n(Context d) {
        this.d = d;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // only crashes whose stack passes through the SDK are reported
        boolean inSdk = false;
        Throwable cause = e;
        // The search stops at the first cause with a matching frame; a chain with no match leaves
        // inSdk false and skips reporting.
        while (cause != null) {
            StackTraceElement[] stackTrace = cause.getStackTrace();

            for (StackTraceElement stackTraceElement : stackTrace) {
                if ("TMS".equals(stackTraceElement.getFileName())) {
                    inSdk = true;
                    break;
                }
            }
            if (inSdk) {
                break;
            } else {
                cause = cause.getCause();
            }
        }

        if (inSdk && d != null) {
            String stackTrace = a(e);
            boolean filter = false;
            if (com.tencent.map.tools.internal.a.g != null && com.tencent.map.tools.internal.a.g.length > 0) {
                for (int i = 0; i < com.tencent.map.tools.internal.a.g.length; i++) {
                    if (stackTrace.contains(com.tencent.map.tools.internal.a.g[i])) {
                        filter = true;
                    }
                }
            }
            if (!filter) {
                y.a(d, u.v, y.f);

                long elapsed = System.currentTimeMillis() - z.a;
                y.a(d, u.y, elapsed);
                if (b != null) {
                    boolean jsonSelfHandle = b.onModuleSDKCrashed(e);
                    // Returning here when the listener handles the crash also skips the forwarding
                    // to b.uncaughtException below.
                    if (jsonSelfHandle) {
                        return;
                    }
                }
                String reportString = "EXP:" + y.f + "," + stackTrace;
                if (reportString.contains("\n")) {
                    // The regex \n matches each newline and the replacement \$ is a literal dollar
                    // sign, so "at x\nat y" becomes "at x$at y", keeping the report on one line.
                    reportString = reportString.replaceAll("\\n", "\\$");
                }
                this.e = new CountDownLatch(1);
                new a(reportString).start();
                try {
                    // Bounds the wait: if the worker never counts down, the crash path continues
                    // after 3000 ms, and an interrupt ends it early.
                    this.e.await(3000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException ie) {

                }
            }
        }

        if (b != null) {
            b.uncaughtException(thread, e);
        }
 
    }

    /**
     * printStackTrace already writes the Caused by sections, and the loop prints each cause again,
     * so cause traces appear more than once. Any failure returns the empty string, since text is
     * appended only at the end.
     */
    private static String a(Throwable e) {
        StringBuffer out = new StringBuffer();
        try {
            StringWriter string = new StringWriter();
            PrintWriter writer = new PrintWriter(string);
            e.printStackTrace(writer);
            Throwable et = e.getCause();
            while(et!=null){
                et.printStackTrace(writer);
                et = et.getCause();
            }
            writer.close();
            out.append(string.toString());
        } catch (Throwable t) {
        }
        return out.toString();
    }

    final class a extends Thread {

        private String b;

        public a(String reportString) {
            b = reportString + a();
        }

        @Override
        public final void run() {
            g crash = g.a(d);
            String reportIn = this.b;
            // Bytes go out only when a.h is set and g has a non-null e; the latch is counted down
            // either way.
            if (com.tencent.map.tools.internal.a.h && crash.e != null) {
                crash.e.b.a(reportIn.getBytes());
            }
            n.this.e.countDown();
        }

        /**
         * Joins with commas: y.c(d), y.b() and y.a() linked by an underscore, y.c(), an empty
         * field, a.b and a.c linked by a dot, a.e, then a.d. Returns the empty string if any step
         * throws.
         */
        private String a() {
            String reportValue = "";
            try {
                StringBuffer exceptionStr = new StringBuffer();
                exceptionStr.append(y.c(d));
                exceptionStr.append(",")
                        .append(y.b() + "_" + y.a());
                exceptionStr.append(",").append(y.c());
                exceptionStr.append(",").append("").append(",")
                        .append(com.tencent.map.tools.internal.a.b).append(".")
                        .append(com.tencent.map.tools.internal.a.c).append(',')
                        .append(com.tencent.map.tools.internal.a.e).append(",")
                        .append(com.tencent.map.tools.internal.a.d);

                reportValue = exceptionStr.toString();

            } catch (Exception exception) {

            }

            return reportValue;
        }
    }
}
