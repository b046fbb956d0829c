// Stand-in for the app's backend server: FileStorage.aspx (multipart upload, and GET of a stored file by id).
package com.melmerix.server;

import com.melmerix.server.Store.StoredFile;

import java.util.ArrayList;
import java.util.List;

/**
 * POST /FileStorage.aspx, multipart/form-data with file part(s) and the fields userId, type:
 * stores each file and answers {"Message":{"Code":200,"Inform":"上传成功"},"Result":"&lt;id&gt;","Url":"&lt;url&gt;"}
 * (several files in one request: ids and URLs comma-separated, in part order).
 * GET /FileStorage.aspx?id=&lt;id&gt; answers the stored bytes (404 for an unknown id).
 */
public class FileEndpoints implements StubServer.Area {
    @Override
    public void register(StubServer s) {
        Store st = s.store();
        s.on("/FileStorage.aspx", r -> {
            if (r.method.equals("GET")) {
                StoredFile f = st.table(StoredFile.class).get(r.p("id"));
                return f == null ? new StubServer.Raw(404, "text/plain", new byte[0]) : new StubServer.Raw(200, f.ContentType, f.Bytes);
            }
            if (r.files.isEmpty()) return Answer.fail("没有上传文件");
            List<String> ids = new ArrayList<>(), urls = new ArrayList<>();
            for (Req.Part p : r.files) {
                StoredFile f = st.putFile(p.fileName, p.contentType, p.data, r.p("userId"), r.p("type"));
                ids.add(f.Id);
                urls.add(Store.fileUrl(f.Id));
            }
            return Answer.ok("上传成功").with("Result", String.join(",", ids)).with("Url", String.join(",", urls));
        });
    }
}
