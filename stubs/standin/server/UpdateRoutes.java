// Stand-in backend (see StandInServer): the update's apk file, download/djjf-<code>.apk, the file
// the version route (AppRoutes) points at. It makes a small zip whose manifest names the version.
package standin.server;

import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class UpdateRoutes {

    void register(final StandInServer server) {
        final Store store = server.store;

        server.route("/download/", new StandInServer.Route() {
            @Override
            public Object handle(StandInServer.Request r) throws Exception {
                String name = r.path.substring("/download/".length());
                if (!name.equals("djjf-" + store.appVersion.code + ".apk")) {
                    return new StandInServer.Raw(404, "text/plain", ("no file " + name).getBytes(StandInServer.UTF8));
                }
                // A zip with only a text manifest, and no AndroidManifest.xml or classes.dex, so
                // Android cannot install it as an app.
                ByteArrayOutputStream apk = new ByteArrayOutputStream();
                ZipOutputStream zip = new ZipOutputStream(apk);
                zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
                zip.write(("Manifest-Version: 1.0\nVersion-Code: " + store.appVersion.code + "\nNotes: "
                        + store.appVersion.notes + "\n").getBytes(StandInServer.UTF8));
                zip.closeEntry();
                zip.close();
                return new StandInServer.Raw(200, "application/vnd.android.package-archive", apk.toByteArray())
                        .header("Content-Disposition", "attachment; filename=\"" + name + "\"");
            }
        });
    }
}
