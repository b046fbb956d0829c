/*
 * Installs a list of packages described by p entries and records the installed set. a() runs b()
 * up to three times between w.a(d).a("update") and w.a(d).b("update"), stopping at the first
 * success and swallowing any exception. b() skips entries already on disk with matching name, size
 * and y.a value, fetches the others through s.a, transforms them with q_2.b and y.a, and checks
 * them with x and y.a. Only when the z.e rule accepts the whole batch are replaced files deleted
 * and the list stored under u.B; otherwise u.h is cleared and the record reset to "default".
 */
package com.tencent.map.tools.internal;

import android.content.Context;
import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class o {

    private String c = o.class.getSimpleName();

    private Context d;

    /**
     * Packages for the next run; must be assigned before a() is called, since b() ends with status
     * 3 when it is null or empty.
     */
    List<p> a;

    // 0 idle, 1 running, 2 not enough free space, 3 failed, 4 done
    volatile int b;

    public o(Context d) {
        this.d = d;
    }

    public final void a() {
        try {
            w.a(d).a("update");
            for (int i = 0; i < 3; i++) {
                if (b()) {
                    break;
                }
            }
            w.a(d).b("update");
        } catch (Throwable e) {
        }
    }


    /**
     * True only for non-empty data that x accepts for the path and whose file value from y.a
     * equals the entry's e field; null or empty data fails at once.
     */
    private static boolean a(String path, byte[] data, p packageInfo) {
        if (data == null || data.length == 0) {
            return false;
        }
        boolean verify = new x(path).a(data);
        if (!verify) {
            return false;
        }
        String checksum = y.a(new File(path));
        return checksum != null && packageInfo.e.equals(checksum);
    }

    private synchronized boolean b() {
        b = 0;
        if (a != null && a.size() > 0) {
            b = 1;
            long freeSpace = y.d();
            // The threshold is 1024 * 1024 * 10 = 10,485,760 in the units y.d() returns; below it
            // the run stops with status 2 before anything is fetched.
            if (freeSpace < 1024 * 1024 * 10) {
                b = 2;
                return false;
            }
            String packageInfoString = y.b(d, u.B, "default");
            List<p> preInfos = null;
            // "default" marks that no earlier list was stored, which leaves preInfos null.
            if (packageInfoString != null && !packageInfoString.equals("default")) {
                preInfos = y.a(packageInfoString);
            }


            int sdkVersion = t.a(d).a;

            boolean hasSdkUpdate = false;
            int incrementCount = 0;
            ArrayList<p> successUpdates = new ArrayList();
            ArrayList<Pair<String, String>> updatePaths = new ArrayList<>();
            for (int i = 0; i < a.size(); i++) {
                p pkg = a.get(i);
                p matched = y.a(pkg.a, preInfos);
                // Entries already installed get a ("default", "default") pair, which the deletion
                // loop passes over.
                if (a(pkg)) {
                    updatePaths.add(new Pair<>("default", "default"));
                    if (y.a(pkg.a)) {
                        hasSdkUpdate = true;
                    } else {
                        incrementCount++;
                    }
                    successUpdates.add(pkg);
                    continue;
                }
                byte[] content = null;
                String pkgPath;
                String preInfoPath;
                try {
                    content = s.a(u.E + pkg.e);
                    if (null == content) {
                        continue;
                    }
                    byte[] decrypt = q_2.b(content, "YOUR_PACKAGE_DECRYPT_KEY");
                    byte[] decompress = y.a(decrypt);

                    // Entries for which y.a(pkg.a) is false go under directory y.d and count as
                    // increments; the others go under y.e and u.F and are only installed when
                    // pkg.a equals the running sdkVersion.
                    if (!y.a(pkg.a)) {
                        String extDir = y.b(d, y.d);
                        pkgPath = extDir + File.separator + pkg.c;
                        preInfoPath = null;
                        if (matched != null) {
                            preInfoPath = extDir + File.separator + matched.c;
                        }

                        boolean verify = a(pkgPath, decompress, pkg);
                        if (!verify) {
                            continue;
                        }
                        y.a(pkg.a, preInfos);
                        updatePaths.add(new Pair<>(preInfoPath, pkgPath));
                        successUpdates.add(pkg);
                        incrementCount++;
                        continue;
                    }


                    if (pkg.a != sdkVersion) {
                        continue;
                    }
                    // An sdkVersion outside the bounds of u.F throws here, and the catch below
                    // skips the entry.
                    String native_prefix = y.e + File.separator + u.F[sdkVersion];
                    String nativePath = y.b(d, native_prefix);
                    pkgPath = nativePath + File.separator + pkg.c;
                    preInfoPath = null;
                    if (matched != null) {
                        preInfoPath = nativePath + File.separator + matched.c;
                    }

                    boolean verify = a(pkgPath, decompress, pkg);
                    if (!verify) {
                        hasSdkUpdate = false;
                        continue;
                    }
                } catch (Throwable e) {
                    continue;
                }
                try {
                    y.a(pkg.a, preInfos);
                    updatePaths.add(new Pair<>(preInfoPath, pkgPath));
                    successUpdates.add(pkg);
                } catch (Throwable e) {
                }
                hasSdkUpdate = true;

            }


            boolean isSdk = false;
            if (z.e == 1) {
                // incrementCount never goes below zero, so both halves reduce to hasSdkUpdate with
                // every entry succeeding. With three entries and two successes, sizes 3 and 2
                // differ and isSdk stays false; a z.e other than 0 or 1 also leaves it false.
                isSdk = (incrementCount > 0 && hasSdkUpdate && a.size() == successUpdates.size() || (incrementCount == 0 && hasSdkUpdate && a.size() == successUpdates.size()));
            } else if (z.e == 0) {
                isSdk = (a.size() == successUpdates.size());
            }

            if (isSdk) {
                for (Pair<String, String> pathObj : updatePaths) {
                    String oldPath = pathObj.first;
                    String newPath = pathObj.second;
                    // Removes the previous file only for a real path that differs from the new
                    // one, so a file installed under the same name is kept.
                    if (oldPath != null && !oldPath.equals("default") && !oldPath.equals(newPath)) {
                        File oldFile = new File(oldPath);
                        if (oldFile.exists()) {
                            oldFile.delete();
                        }
                    }
                }
                String str = y.a(this.a);
                y.a(d, u.B, str);

                y.a(d, u.u, u.k);
                b = 4;
                return true;
            } else {
                File tempDir = new File(u.h);
                y.c(tempDir);
                y.a(d, u.B, "default");
            }
        }
        b = 3;
        return false;

    }

    /**
     * Uses the y.e and u.F path where y.a(pkgInfo.a) holds and the y.d path otherwise; true only
     * when name, length d and y.a value e all match, false on any exception.
     */
    private boolean a(p pkgInfo) {
        try {
            String suffix = y.a(pkgInfo.a) ? y.e + File.separator + u.F[pkgInfo.a] + File.separator + pkgInfo.c : y.d + File.separator + pkgInfo.c;
            String safePath = y.b(d, suffix);
            File f = new File(safePath);
            if (!f.exists() && !f.isFile()) {
                return false;
            }

            String fileName = f.getName();

            long size = f.length();
            String digest = y.a(f);
            if (digest == null) {
                return false;
            }

            return pkgInfo.c.equals(fileName) && pkgInfo.d == size && pkgInfo.e.equals(digest);
        } catch (Exception e) {
        }
        return false;
    }

}
