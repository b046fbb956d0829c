// Stand-in for the app's backend server: shell endpoints (update check, Workbench menu from data/menu.json, feedback, static pages).
package com.melmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melmerix.server.Store.Version;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShellEndpoints implements StubServer.Area {
    static final String[] SECTIONS = {"KY", "FX", "FB", "TX", "QT"};

    /** A feedback the app sent (AddFeedbackInfo). */
    public static class Feedback { public String Id, LogTitle, LogContent, Imgs, Name, ContactInformation, Time; }

    private Store st;
    private JsonObject menus;
    private final Map<Integer, Map<String, Object>> menuItems = new LinkedHashMap<>();

    @Override
    public void register(StubServer s) {
        st = s.store();
        JsonObject menu = JsonParser.parseString(StubServer.data("menu.json")).getAsJsonObject();
        menus = menu.getAsJsonObject("menus");
        for (JsonElement e : menu.getAsJsonArray("items")) {
            JsonObject o = e.getAsJsonObject();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Id", o.get("Id").getAsInt());
            m.put("Name", o.get("Name").getAsString());
            m.put("Code", o.get("Code").getAsString());
            m.put("PId", "");
            m.put("Img", Store.fileUrl(st.image(o.get("Color").getAsString())));
            menuItems.put(o.get("Id").getAsInt(), m);
        }
        s.on("UpdateAPPEditionInfo", this::checkUpdate);
        s.on("Get2CorpMenu", this::menu);
        s.on("AddFeedbackInfo", this::feedback);
        String[][] pages = {{"/Recommended.aspx", "用户服务协议"}, {"/PrivacyProtocol.aspx", "隐私政策"},
                {"/ShopIntroduction.aspx", "商家入驻说明"}, {"/Contract.aspx", "合作协议"},
                {"/share/YqzqShareRecord.aspx", "邀请记录"},
                {"/h5/functiondescription.aspx", "功能说明"}};
        for (String[] p : pages) s.on(p[0], r -> page(p[1]));
    }

    /** UpdateAPPEditionInfo(VersionAlias, Type, TerminalType): 201 and the newest version when the app's is older, else 200. */
    private Object checkUpdate(Req r) {
        Version newest = null;
        for (Version v : st.table(Version.class).values())
            if (v.Type == r.pInt("Type", 1) && v.TerminalType == r.pInt("TerminalType", 0)
                    && (newest == null || v.Version > newest.Version)) newest = v;
        List<Version> data = new ArrayList<>();
        if (newest == null) return Answer.ok("已是最新版本").with("Data", data);
        data.add(newest);
        return compare(r.p("VersionAlias"), newest.VersionAlias) < 0
                ? Answer.of(Answer.UPDATE, "发现新版本 " + newest.VersionAlias).with("Data", data)
                : Answer.ok("已是最新版本").with("Data", data);
    }

    /** Compares dotted version names by their numbers ("1.2" < "1.10"; a missing number counts as 0). */
    static int compare(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    /** Get2CorpMenu(Id = identity): the Workbench sections KYMenu..QTMenu for that identity (or "default"). */
    @SuppressWarnings("unchecked")
    private Object menu(Req r) {
        JsonObject m = menus.has(r.p("Id")) ? menus.getAsJsonObject(r.p("Id")) : menus.getAsJsonObject("default");
        Map<String, Object> result = new LinkedHashMap<>();
        int total = 0;
        for (String sec : SECTIONS) {
            List<Object> items = new ArrayList<>();
            JsonArray ids = m.getAsJsonArray(sec);
            if (ids != null) for (JsonElement id : ids) items.add(menuItems.get(id.getAsInt()));
            total += items.size();
            result.put(sec + "Menu", items);
            // the older Manage tabs read the same items as TopMenu (leads, cashback, publishing) and BottomMenu (contacts, others)
            ((List<Object>) result.computeIfAbsent(sec.equals("TX") || sec.equals("QT") ? "BottomMenu" : "TopMenu", k -> new ArrayList<>())).addAll(items);
        }
        return Answer.ok("获取菜单信息成功").with("Result", result).with("Total", total);
    }

    /** AddFeedbackInfo(LogTitle, LogContent, Imgs, Name, ContactInformation): kept in table(Feedback.class). */
    private Object feedback(Req r) {
        if (!r.has("LogContent")) return Answer.fail("请描述您需要反馈的问题");
        Feedback f = new Feedback();
        f.Id = st.nextId();
        f.LogTitle = r.p("LogTitle"); f.LogContent = r.p("LogContent"); f.Imgs = r.p("Imgs");
        f.Name = r.p("Name"); f.ContactInformation = r.p("ContactInformation"); f.Time = Store.now();
        st.table(Feedback.class).put(f.Id, f);
        return Answer.ok("提交成功");
    }

    /** A plain page standing in for the web pages the app opens in its WebView. */
    private static Object page(String title) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2><p>（测试服务器页面）</p></body></html>";
        return new StubServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
