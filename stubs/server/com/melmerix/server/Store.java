// Stand-in for the app's backend server: the in-memory data (typed tables per entity), seeded from data/seed.json.
package com.melmerix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * All state of the server. Each entity class has its own table, {@code table(Foo.class)}, keyed by
 * the entity's id in insertion order; an area keeps its entity classes in its own file. The account
 * entities that every area needs (users, merchants, regions, occupations, files) live here.
 */
public class Store {
    /** Where the app fetches a stored file: FILE_URL + id. */
    public static final String FILE_URL = "http://203.0.113.10:93/FileStorage.aspx?id=";

    private final Map<Class<?>, Map<String, ?>> tables = new HashMap<>();
    private final AtomicLong seq = new AtomicLong(10000);
    /** The last SMS code issued per phone (removed when used to log in). */
    public final Map<String, String> smsCodes = new HashMap<>();

    public static class User { public String Id, Phone, Name, FacilitatorId; }

    /** A merchant. Image fields hold file ids (CoverMap: comma-separated). Status 0 = pending review, 1 = approved. */
    public static class Facilitator {
        public String Id, UserId, Name, FullName, Identity, Phone, AreaId, Address, Principal, PrincipalTel,
                CoverMap, HeadImg, LicenseImg, LicenseNumber, GroupName, RealName, Sex, IDnumber, FrontCard, BackCard,
                Abstract, Tag, CreateTime;
        public int ToUserProp, Status;
    }

    /** Types: the GetAllOccupationList Type values (5 register, 2 address book, 6 schedule query, ...) that list it. */
    public static class Occupation { public String OccupationID, OccupationName, Icon; public List<Integer> Types = new ArrayList<>(); }

    public static class Region { public String RegionId, RegionName, ParentId; }

    public static class StoredFile { public String Id, Name, ContentType, UserId, Type, Time; public transient byte[] Bytes; }

    public static class Version { public int Version, Type, TerminalType; public String VersionAlias, VersionDesc, Time; }

    @SuppressWarnings("unchecked")
    public synchronized <T> Map<String, T> table(Class<T> type) {
        return (Map<String, T>) tables.computeIfAbsent(type, k -> new LinkedHashMap<String, T>());
    }

    public <T> List<T> list(Class<T> type) { return new ArrayList<>(table(type).values()); }

    public String nextId() { return String.valueOf(seq.incrementAndGet()); }

    public String guid() { return UUID.randomUUID().toString(); }

    public static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    public synchronized String lastSmsCode(String phone) { return smsCodes.get(phone); }

    public User userByPhone(String phone) {
        for (User u : table(User.class).values()) if (u.Phone.equals(phone)) return u;
        return null;
    }

    public User user(String id) { return table(User.class).get(id); }

    public Facilitator facilitator(String id) { return table(Facilitator.class).get(id); }

    public Region region(String id) { return table(Region.class).get(id); }

    public List<Region> children(String parentId) {
        List<Region> out = new ArrayList<>();
        for (Region r : table(Region.class).values()) if (r.ParentId.equals(parentId)) out.add(r);
        return out;
    }

    public Occupation occupation(String id) {
        for (Occupation o : table(Occupation.class).values()) if (o.OccupationID.equalsIgnoreCase(id)) return o;
        return null;
    }

    public String occupationName(String id) {
        Occupation o = id == null ? null : occupation(id);
        return o == null ? "" : o.OccupationName;
    }

    public StoredFile putFile(String name, String contentType, byte[] bytes, String userId, String type) {
        StoredFile f = new StoredFile();
        f.Id = nextId(); f.Name = name; f.ContentType = contentType; f.Bytes = bytes;
        f.UserId = userId; f.Type = type; f.Time = now();
        table(StoredFile.class).put(f.Id, f);
        return f;
    }

    /** The file id in an id or in a file URL ("" when there is none). */
    public static String fileId(String idOrUrl) {
        if (idOrUrl == null) return "";
        int i = idOrUrl.indexOf("id=");
        return (i >= 0 ? idOrUrl.substring(i + 3) : idOrUrl).trim();
    }

    /** The URL the app loads a stored file from; "" for none, a URL stays as it is. */
    public static String fileUrl(String idOrUrl) {
        if (idOrUrl == null || idOrUrl.trim().isEmpty()) return "";
        return idOrUrl.startsWith("http") ? idOrUrl : FILE_URL + idOrUrl.trim();
    }

    /** URLs for comma-separated file ids. */
    public static List<String> fileUrls(String ids) {
        List<String> out = new ArrayList<>();
        if (ids != null) for (String id : ids.split(",")) if (!id.trim().isEmpty()) out.add(fileUrl(id));
        return out;
    }

    public static String first(String ids) {
        List<String> urls = fileUrls(ids);
        return urls.isEmpty() ? "" : urls.get(0);
    }

    /** Loads occupations, the region tree, users, merchants and versions. An image value "#RRGGBB" becomes a generated placeholder picture, "NAME.png" the data file. */
    void seed(String json) {
        JsonObject s = JsonParser.parseString(json).getAsJsonObject();
        for (JsonElement e : s.getAsJsonArray("occupations")) {
            Occupation o = StubServer.GSON.fromJson(e, Occupation.class);
            o.Icon = fileUrl(image(o.Icon));
            table(Occupation.class).put(o.OccupationID, o);
        }
        seedRegions(s.getAsJsonArray("regions"), "1");
        for (JsonElement e : s.getAsJsonArray("users")) {
            User u = StubServer.GSON.fromJson(e, User.class);
            table(User.class).put(u.Id, u);
        }
        for (JsonElement e : s.getAsJsonArray("facilitators")) {
            Facilitator f = StubServer.GSON.fromJson(e, Facilitator.class);
            f.HeadImg = image(f.HeadImg); f.CoverMap = image(f.CoverMap); f.LicenseImg = image(f.LicenseImg);
            table(Facilitator.class).put(f.Id, f);
        }
        for (JsonElement e : s.getAsJsonArray("versions")) {
            Version v = StubServer.GSON.fromJson(e, Version.class);
            table(Version.class).put(v.Type + "/" + v.TerminalType + "/" + v.Version, v);
        }
    }

    private void seedRegions(JsonArray list, String parent) {
        if (list == null) return;
        for (JsonElement e : list) {
            Region r = StubServer.GSON.fromJson(e, Region.class);
            r.ParentId = parent;
            table(Region.class).put(r.RegionId, r);
            seedRegions(e.getAsJsonObject().getAsJsonArray("Children"), r.RegionId);
        }
    }

    /** "#RRGGBB" → id of a new placeholder picture of that colour; "NAME.png" → id of the data file NAME.png stored; anything else unchanged. */
    public String image(String v) {
        if (v != null && v.endsWith(".png")) return putFile(v, "image/png", StubServer.dataBytes(v), "", "0").Id;
        if (v == null || !v.startsWith("#")) return v;
        return putFile("placeholder.png", "image/png", circlePng(48, Integer.parseInt(v.substring(1), 16)), "", "0").Id;
    }

    /** A size x size PNG of one solid circle of the colour rgb on a transparent ground. */
    public static byte[] circlePng(int size, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            double r = size / 2.0;
            for (int y = 0; y < size; y++) {
                raw.write(0);
                for (int x = 0; x < size; x++) {
                    boolean in = Math.pow(x + 0.5 - r, 2) + Math.pow(y + 0.5 - r, 2) <= r * r;
                    raw.write(rgb >> 16 & 255); raw.write(rgb >> 8 & 255); raw.write(rgb & 255); raw.write(in ? 255 : 0);
                }
            }
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { raw.writeTo(d); }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            chunk(png, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 6, 0, 0, 0}).array());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        writeInt(out, data.length);
        out.write(t); out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t); crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24); out.write(v >>> 16 & 255); out.write(v >>> 8 & 255); out.write(v & 255);
    }
}
