// Stand-in for the app's backend server: what the merchant areas share (wallet, points, contract, held leads, cashbacks, data/merchant.json).
package com.melmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melmerix.server.Store.Facilitator;
import com.melmerix.server.Store.Region;
import com.melmerix.server.Store.StoredFile;
import com.melmerix.server.Store.User;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Entities and helpers used by LeadEndpoints, CashbackEndpoints, ContentEndpoints and StaffEndpoints. */
final class MerchantData {
    private MerchantData() {}

    /** A merchant's wallet balance (yuan). */
    static class Wallet { String FacilitatorId; double Balance; }

    /** Points earned by a task (Points > 0) or spent on an exchange (Points < 0). */
    static class PointLog { String Id, FacilitatorId, Code, Desc, CreateTime; int Points; }

    /** The cooperation contract with the platform. Status 0 unsigned, 1 signed (under review), 2 in force. */
    static class Contract { String Id, FacilitatorId, ContractDate, SignedDate, Signature, CreateUser; int Status; }

    /**
     * A lead held by a merchant ("我的客源"). How: apply, official, points, refund. TouristType: 0 成交, 1 意向,
     * 2 已有, 3 调整 (the lists' Type is TouristType + 1).
     */
    static class MyLead {
        String Id, LeadId, FacilitatorId, OperaId, How, Name, Phone, WeddingTime, AreaId, Source, Meno, Time, Explain,
                AdvanceEarnest = "", AdvanceTime = "", PreliminaryBudget = "", ActualConsumption = "", RejectionReasons = "";
        int TablesNumber, MealMark, TouristType;
        boolean IsSyncOrder;
    }

    /**
     * A customer sent to a merchant for cashback: by a partner's referral (FromType 2) or a platform lead turned
     * into an order (FromType 3). State (客源确认): 1 待审核, 2 confirmed, 3 rejected, 5 待用户审核, 7 待发起.
     * MoneyState (金额确认, once State is 2): 0 待提交, 1 等待确认, 2 已确认, 6 申诉中, 7 待用户审核 (others are the user's/platform's).
     */
    static class Cashback {
        String Id, FacilitatorId, ReferralId, MyLeadId, Name, Phone, WeddingTime, TablesNumber, MealMark, OperatorPhone,
                CreateTime, Reason = "", Money = "0", MoneyVoucher = "", MoneyPhone = "";
        int FromType, State, MoneyState;
    }

    private static JsonObject seed;

    /** data/merchant.json (read once; ids and pictures are made per store by the areas that load it). */
    static synchronized JsonObject seed() {
        if (seed == null) seed = JsonParser.parseString(StubServer.data("merchant.json")).getAsJsonObject();
        return seed;
    }

    static JsonArray seedArray(String key) { return seed().getAsJsonArray(key); }

    // ---- answers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Page pageIndex (from 1) of size rows; a size below 1 means all. */
    static <T> List<T> page(List<T> l, int pageIndex, int size) {
        if (size < 1) return l;
        int from = Math.max(0, (Math.max(pageIndex, 1) - 1) * size);
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static <T> List<T> filter(Iterable<T> all, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : all) if (p.test(t)) out.add(t);
        return out;
    }

    static String nz(String s) { return s == null ? "" : s; }

    static String mask(String phone) {
        return phone != null && phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : nz(phone);
    }

    static double num(String s) {
        try { return Double.parseDouble(s.trim()); } catch (RuntimeException e) { return Double.NaN; }
    }

    static int integer(String s) {
        double d = num(s);
        return Double.isNaN(d) ? 0 : (int) d;
    }

    static String money(double d) { return String.format("%.2f", d); }

    /** A money text without needless decimals ("1200", "1200.5"). */
    static String plain(double d) { return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d); }

    static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

    static boolean isDate(String s) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            f.parse(s);
            return s.length() == 10;
        } catch (Exception e) {
            return false;
        }
    }

    static String addYear(String date) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(date));
            c.add(Calendar.YEAR, 1);
            c.add(Calendar.DAY_OF_MONTH, -1);
            return f.format(c.getTime());
        } catch (Exception e) {
            return date;
        }
    }

    // ---- merchants

    /** The merchant of an id that is a merchant id or the id of one of its users (null if neither). */
    static Facilitator fac(Store st, String id) {
        if (id == null || id.isEmpty()) return null;
        Facilitator f = st.facilitator(id);
        if (f != null) return f;
        User u = st.user(id);
        return u == null ? null : st.facilitator(u.FacilitatorId);
    }

    static String phoneOf(Store st, String userId) {
        User u = st.user(nz(userId));
        return u == null ? "" : u.Phone;
    }

    static String regionName(Store st, String id) {
        Region r = st.region(nz(id));
        return r == null ? "" : r.RegionName;
    }

    /** Whether region id lies in (or is) region scope; an empty scope holds every region. */
    static boolean within(Store st, String id, String scope) {
        if (scope == null || scope.isEmpty() || scope.equals("1")) return true;
        for (Region r = st.region(nz(id)); r != null; r = st.region(r.ParentId)) if (r.RegionId.equals(scope)) return true;
        return false;
    }

    /** The city of a district (a city or province stays as it is). */
    static String cityScope(Store st, String id) {
        Region r = st.region(nz(id));
        if (r == null) return "";
        Region parent = st.region(r.ParentId);
        return parent != null && !parent.ParentId.equals("1") ? parent.RegionId : r.RegionId;
    }

    /** Loads merchants (platform merchants without a log-in) from a seed list; pictures "#RRGGBB" are generated. */
    static void seedMerchants(Store st, JsonArray list) {
        for (JsonElement e : list) {
            Facilitator f = StubServer.GSON.fromJson(e, Facilitator.class);
            f.HeadImg = st.image(f.HeadImg); f.CoverMap = st.image(f.CoverMap); f.LicenseImg = st.image(f.LicenseImg);
            st.table(Facilitator.class).put(f.Id, f);
        }
    }

    /** Width and height of a stored picture ({0, 0} when unknown). */
    static int[] size(Store st, String idOrUrl) {
        StoredFile f = st.table(StoredFile.class).get(Store.fileId(idOrUrl));
        try {
            BufferedImage img = f == null ? null : ImageIO.read(new ByteArrayInputStream(f.Bytes));
            return img == null ? new int[2] : new int[]{img.getWidth(), img.getHeight()};
        } catch (Exception | LinkageError e) {
            return new int[2];
        }
    }

    /** Comma-separated file ids (the app joins them with ", ") without blanks. */
    static String ids(String s) {
        List<String> out = new ArrayList<>();
        for (String id : nz(s).split(",")) if (!id.trim().isEmpty()) out.add(Store.fileId(id.trim()));
        return String.join(",", out);
    }

    // ---- wallet, points, contract

    static Wallet wallet(Store st, String facId) {
        Wallet w = st.table(Wallet.class).get(facId);
        if (w == null) {
            w = new Wallet();
            w.FacilitatorId = facId;
            st.table(Wallet.class).put(facId, w);
        }
        return w;
    }

    static int points(Store st, String facId) {
        int sum = 0;
        for (PointLog p : st.table(PointLog.class).values()) if (p.FacilitatorId.equals(facId)) sum += p.Points;
        return sum;
    }

    static void pointLog(Store st, String facId, String code, String desc, int points) {
        PointLog p = new PointLog();
        p.Id = st.nextId(); p.FacilitatorId = facId; p.Code = code; p.Desc = desc; p.Points = points; p.CreateTime = Store.now();
        st.table(PointLog.class).put(p.Id, p);
    }

    /** Credits the points of the task with that code (TJSJ, FBDT, FBAL, XKQF, LKQF) to the merchant. */
    static void earn(Store st, String facId, String code) {
        if (facId == null) return;
        for (JsonElement e : seedArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("Code").getAsString().equals(code))
                pointLog(st, facId, code, t.get("Name").getAsString() + " +" + t.get("Points").getAsInt() + "积分", t.get("Points").getAsInt());
        }
    }

    /** The merchant's contract (an unsigned one is made on first use). */
    static Contract contract(Store st, String facId) {
        for (Contract c : st.table(Contract.class).values()) if (c.FacilitatorId.equals(facId)) return c;
        Contract c = new Contract();
        c.Id = st.guid(); c.FacilitatorId = facId; c.SignedDate = today();
        c.ContractDate = c.SignedDate + "至" + addYear(c.SignedDate);
        st.table(Contract.class).put(c.Id, c);
        return c;
    }

    static boolean signed(Store st, String facId) { return contract(st, facId).Status > 0; }

    static String facName(Store st, String facId) {
        Facilitator f = st.facilitator(nz(facId));
        return f == null ? "" : nz(f.Name);
    }

    /** The held lead of a merchant for a platform lead or a phone (null if none). */
    static MyLead held(Store st, String facId, String leadId, String phone) {
        for (MyLead l : st.table(MyLead.class).values())
            if (l.FacilitatorId.equals(facId) && (leadId != null && leadId.equals(l.LeadId) || phone != null && phone.equals(l.Phone)))
                return l;
        return null;
    }

    static MyLead hold(Store st, String facId, String userId, String how, String source) {
        MyLead l = new MyLead();
        l.Id = st.nextId(); l.FacilitatorId = facId; l.OperaId = userId; l.How = how; l.Source = source;
        l.Time = Store.now(); l.Meno = ""; l.Explain = ""; l.AreaId = "";
        st.table(MyLead.class).put(l.Id, l);
        return l;
    }
}
