// Stand-in for the app's backend server: staff and permissions, the supplier address book, order-taking prices, the service area.
package com.melmerix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmerix.server.Store.Facilitator;
import com.melmerix.server.Store.Region;
import com.melmerix.server.Store.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.melmerix.server.MerchantData.*;

public class StaffEndpoints implements StubServer.Area {
    /** A staff role of an identity (seeded per occupation name, "default" for the others); Perms its default permission codes. */
    public static class Role { public String Id, Name, Code, Identity; public List<String> Perms; }

    /** A staff member: its Id is the id of the user made for its phone, so it can log in to the merchant. */
    public static class Staff { public String Id, FacilitatorId, Name, Phone, RoleId, CreateTime; public Set<String> Perms = new LinkedHashSet<>(); }

    /** An address-book contact of a merchant. */
    public static class Contact { public String Id, FacilitatorId, Name, Phone, Identity, Price, GroupName, CreateTime; }

    /** A merchant's order-taking prices; Shops: merchant id → its own price. */
    public static class Price { public String FacilitatorId, MarketPrice = "", CooperaPrice = "", Preferential = ""; public double EarnestPrice; public Map<String, String> Shops = new LinkedHashMap<>(); }

    /** A merchant's service area: region ids ("1" = nationwide). */
    public static class Range { public String FacilitatorId; public List<String> Regions = new ArrayList<>(); }

    /** A hotel a merchant records with its halls (新增酒店); Halls rows: BanquetName, Columns, Length, Width, Height, MinTableNum, MaxTableNum. */
    public static class FacHotel { public String Id, FacilitatorId, UserId, HotelName, AreaId, Address; public List<Map<String, Object>> Halls = new ArrayList<>(); }

    private static final String[] HALL_FIELDS = {"BanquetName", "Columns", "Length", "Width", "Height", "MinTableNum", "MaxTableNum"};
    private Store st;
    private final Map<String, String> permissionNames = new LinkedHashMap<>();

    @Override
    public void register(StubServer s) {
        st = s.store();
        for (JsonElement e : seedArray("permissions"))
            permissionNames.put(e.getAsJsonObject().get("Code").getAsString(), e.getAsJsonObject().get("Name").getAsString());
        for (Map.Entry<String, JsonElement> e : seed().getAsJsonObject("roles").entrySet())
            for (JsonElement re : e.getValue().getAsJsonArray()) {
                Role role = StubServer.GSON.fromJson(re, Role.class);
                role.Id = st.nextId(); role.Identity = e.getKey();
                st.table(Role.class).put(role.Id, role);
            }
        s.on("GetAllRoleList", this::roles);
        s.on("GetRoleList", this::roles);
        s.on("AddStaff", this::addStaff);
        s.on("GetHotelPersonnelList", this::staffList);
        s.on("GetStaffPermList", this::perms);
        s.on("SetStaffPerm", this::setPerm);
        s.on("UpdateHotelPersonnel", this::updateStaff);
        s.on("DeleteHotelPersonnel", this::deleteStaff);
        s.on("Get2ContractList", this::contacts);
        s.on("Add2FacContract", this::saveContact);
        s.on("Get2GroupList", this::groups);
        s.on("Get2FacContract", r -> {
            Contact c = st.table(Contact.class).get(r.p("Id"));
            return c == null ? Answer.fail("联系人不存在") : Answer.ok("数据返回成功").with("Total", 1).with("Result", m("Id", c.Id,
                    "Name", c.Name, "Phone", c.Phone, "Identity", c.Identity, "IdentityName", st.occupationName(c.Identity),
                    "Price", c.Price, "GroupName", c.GroupName));
        });
        s.on("Del2FacContract", r -> st.table(Contact.class).remove(r.p("Id")) == null ? Answer.fail("联系人不存在") : Answer.ok("删除成功"));
        s.on("IsPlatUser2", this::platformUser);
        s.on("Get2TakeOrderPrice", this::price);
        s.on("Set2TakeOrderPrice", this::setPrice);
        s.on("Get2TakeOrderFacList", this::merchants);
        s.on("Get2AllAreaData", this::areaTree);
        s.on("Get2TakeOrderRange", this::range);
        s.on("Set2TakeOrderRange", this::setRange);
        s.on("Get2FacHotelBanquet", this::hotels);
        s.on("Set2FacHotelBanquet", this::saveHotel);
        s.on("Del2FacHotelBanquet", r -> st.table(FacHotel.class).remove(r.p("Id")) == null ? Answer.fail("酒店不存在") : Answer.ok("删除成功"));
    }

    /** The roles of an identity (GetAllRoleList(Id) / GetRoleList(Id, Info)); Id is the occupation id. */
    private List<Role> rolesOf(String identity) {
        String name = st.occupationName(identity);
        List<Role> own = filter(st.table(Role.class).values(), x -> x.Identity.equals(name));
        return own.isEmpty() ? filter(st.table(Role.class).values(), x -> x.Identity.equals("default")) : own;
    }

    private Object roles(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Role x : rolesOf(r.p("Id"))) rows.add(m("Id", x.Id, "Name", x.Name, "Code", x.Code));
        return Answer.ok("数据返回成功").with("Data", rows);
    }

    /** AddStaff(Id = merchant, Phone, NickName, RId, OpreaId): a user for the phone (it can log in to the merchant) with the role's permissions. */
    private Object addStaff(Req r) {
        Facilitator f = st.facilitator(r.p("Id"));
        Role role = st.table(Role.class).get(r.p("RId"));
        if (f == null || fac(st, r.p("OpreaId")) == null || !fac(st, r.p("OpreaId")).Id.equals(f.Id)) return Answer.fail("请先登录");
        if (!r.has("NickName")) return Answer.fail("请输入姓名");
        if (!AccountEndpoints.isPhone(r.p("Phone"))) return Answer.fail("请输入正确的手机号");
        if (role == null) return Answer.fail("请选择角色");
        if (st.userByPhone(r.p("Phone")) != null) return Answer.of(Answer.EXISTS, "该手机号已注册");
        User u = new User();
        u.Id = st.guid(); u.Phone = r.p("Phone"); u.Name = r.p("NickName"); u.FacilitatorId = f.Id;
        st.table(User.class).put(u.Id, u);
        Staff x = new Staff();
        x.Id = u.Id; x.FacilitatorId = f.Id; x.Name = u.Name; x.Phone = u.Phone; x.RoleId = role.Id; x.CreateTime = Store.now();
        x.Perms.addAll(role.Perms.contains("*") ? permissionNames.keySet() : role.Perms);
        st.table(Staff.class).put(x.Id, x);
        return Answer.ok("添加成功");
    }

    /** GetHotelPersonnelList(RId (or IdentityId) = role, "" = all; FacilitatorId). */
    private Object staffList(Req r) {
        String role = r.has("RId") ? r.p("RId") : r.p("IdentityId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Staff x : st.table(Staff.class).values())
            if (x.FacilitatorId.equals(r.p("FacilitatorId")) && (role.isEmpty() || x.RoleId.equals(role)))
                rows.add(m("Id", x.Id, "Name", x.Name, "Phone", x.Phone, "CreateTime", x.CreateTime));
        return Answer.ok("数据返回成功").with("Data", rows);
    }

    private Staff staff(String id, String facId) {
        Staff x = st.table(Staff.class).get(id);
        return x != null && (facId.isEmpty() || x.FacilitatorId.equals(facId)) ? x : null;
    }

    /** GetStaffPermList(Id = staff, FacId): every permission with Flag = granted. */
    private Object perms(Req r) {
        Staff x = staff(r.p("Id"), r.p("FacId"));
        if (x == null) return Answer.fail("员工不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, String> p : permissionNames.entrySet())
            rows.add(m("Code", p.getKey(), "Name", p.getValue(), "Flag", x.Perms.contains(p.getKey())));
        return Answer.ok("数据返回成功").with("Total", rows.size()).with("Result", rows);
    }

    /** SetStaffPerm(Id = staff, Type 1 grant / 0 revoke, UserId, FacId, Code). */
    private Object setPerm(Req r) {
        Staff x = staff(r.p("Id"), r.p("FacId"));
        if (x == null) return Answer.fail("员工不存在");
        if (!permissionNames.containsKey(r.p("Code"))) return Answer.fail("权限不存在");
        if (r.p("Type").equals("1")) x.Perms.add(r.p("Code"));
        else x.Perms.remove(r.p("Code"));
        return Answer.ok("设置成功");
    }

    /** UpdateHotelPersonnel (JSON {IdentityId = role, Id, Name, Phone, AdminId, AdminName}): the staff member and its log-in phone. */
    private Object updateStaff(Req r) {
        JsonObject b = r.json();
        Staff x = staff(str(b, "Id"), "");
        Role role = st.table(Role.class).get(str(b, "IdentityId"));
        if (x == null) return Answer.fail("员工不存在");
        if (str(b, "Name").isEmpty()) return Answer.fail("请输入姓名");
        if (!AccountEndpoints.isPhone(str(b, "Phone"))) return Answer.fail("请输入正确的手机号");
        User other = st.userByPhone(str(b, "Phone"));
        if (other != null && !other.Id.equals(x.Id)) return Answer.of(Answer.EXISTS, "该手机号已注册");
        x.Name = str(b, "Name"); x.Phone = str(b, "Phone");
        if (role != null) x.RoleId = role.Id;
        User u = st.user(x.Id);
        if (u != null) { u.Name = x.Name; u.Phone = x.Phone; }
        return Answer.ok("保存成功");
    }

    private static String str(JsonObject o, String key) { return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : ""; }

    /** DeleteHotelPersonnel(Id, AdminId, AdminName): the staff member and its log-in (not oneself). */
    private Object deleteStaff(Req r) {
        Staff x = staff(r.p("Id"), "");
        if (x == null) return Answer.fail("员工不存在");
        if (x.Id.equals(r.p("AdminId"))) return Answer.fail("不能删除自己");
        st.table(Staff.class).remove(x.Id);
        st.table(User.class).remove(x.Id);
        return Answer.ok("删除成功");
    }

    private boolean registered(String phone) {
        for (Facilitator f : st.table(Facilitator.class).values()) if (phone.equals(f.PrincipalTel) || phone.equals(f.Phone)) return true;
        return st.userByPhone(phone) != null;
    }

    /** Get2ContractList(Id = occupation, "" = all; UserId; Info = part of name or phone): the merchant's contacts by group. */
    private Object contacts(Req r) {
        Facilitator f = fac(st, r.p("UserId"));
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        if (f != null) for (Contact c : st.table(Contact.class).values()) {
            if (!c.FacilitatorId.equals(f.Id) || r.has("Id") && !r.p("Id").equalsIgnoreCase(c.Identity)
                    || !(c.Name.contains(r.p("Info")) || c.Phone.contains(r.p("Info")))) continue;
            groups.computeIfAbsent(c.GroupName, k -> new ArrayList<>()).add(m("Id", c.Id, "Name", c.Name, "Phone", c.Phone,
                    "Identity", c.Identity, "IdentityName", st.occupationName(c.Identity), "IsRegist", registered(c.Phone), "Price", c.Price));
        }
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> e : groups.entrySet())
            result.add(m("GroupId", e.getKey(), "GroupName", e.getKey().isEmpty() ? "未分组" : e.getKey(), "Data", e.getValue()));
        return Answer.ok("数据返回成功").with("Total", result.size()).with("Result", result);
    }

    /** Add2FacContract(Id = contact or "" for a new one, FacId, Name, Phone, Identity, Price, GroupName); a new contact credits the TJSJ points. */
    private Object saveContact(Req r) {
        Facilitator f = st.facilitator(r.p("FacId"));
        if (f == null) return Answer.fail("请先登录");
        if (!r.has("Name")) return Answer.fail("请输入姓名");
        if (!AccountEndpoints.isPhone(r.p("Phone"))) return Answer.fail("请输入正确的手机号");
        if (st.occupation(r.p("Identity")) == null) return Answer.fail("请选择职业");
        Contact c = r.has("Id") ? st.table(Contact.class).get(r.p("Id")) : null;
        if (r.has("Id") && (c == null || !c.FacilitatorId.equals(f.Id))) return Answer.fail("联系人不存在");
        for (Contact x : st.table(Contact.class).values())
            if (x != c && x.FacilitatorId.equals(f.Id) && x.Phone.equals(r.p("Phone"))) return Answer.of(Answer.EXISTS, "该联系人已存在");
        boolean added = c == null;
        if (added) {
            c = new Contact();
            c.Id = st.nextId(); c.FacilitatorId = f.Id; c.CreateTime = Store.now();
            st.table(Contact.class).put(c.Id, c);
        }
        c.Name = r.p("Name"); c.Phone = r.p("Phone"); c.Identity = st.occupation(r.p("Identity")).OccupationID;
        c.Price = r.p("Price"); c.GroupName = r.p("GroupName");
        if (added) earn(st, f.Id, "TJSJ");
        return Answer.ok(added ? "添加成功" : "修改成功");
    }

    /** Get2GroupList(UserId, Id): the group names the merchant's contacts use. */
    private Object groups(Req r) {
        Facilitator f = fac(st, r.p("UserId"));
        Set<String> names = new LinkedHashSet<>();
        if (f != null) for (Contact c : st.table(Contact.class).values()) if (c.FacilitatorId.equals(f.Id) && !c.GroupName.isEmpty()) names.add(c.GroupName);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String n : names) rows.add(m("Id", n, "GroupName", n));
        return Answer.ok("数据返回成功").with("Total", rows.size()).with("Result", rows);
    }

    /** IsPlatUser2(Search = phone, FacId): 200 with the merchant and its prices (public, cooperation, its own price for FacId) when the phone is a platform merchant's, else 204. */
    private Object platformUser(Req r) {
        String phone = r.p("Search");
        Facilitator f = null;
        User u = st.userByPhone(phone);
        if (u != null) f = st.facilitator(u.FacilitatorId);
        if (f == null) for (Facilitator x : st.table(Facilitator.class).values()) if (phone.equals(x.PrincipalTel) || phone.equals(x.Phone)) f = x;
        if (f == null || phone.isEmpty()) return Answer.of(Answer.LOW_BALANCE, "该手机号不是平台商家");
        Price p = priceOf(f.Id);
        String group = "";
        for (Contact c : st.table(Contact.class).values()) if (c.FacilitatorId.equals(r.p("FacId")) && c.Phone.equals(phone)) group = c.GroupName;
        return Answer.ok("数据返回成功").with("Total", 1).with("Result", m("Id", f.Id, "Identity", f.Identity, "Name", nz(f.Name),
                "Phone", phone, "HeadImg", Store.fileUrl(f.HeadImg), "CreateTime", nz(f.CreateTime), "GroupName", group,
                "Price0", num0(p.MarketPrice), "Price1", num0(p.CooperaPrice), "Price2", num0(p.Shops.getOrDefault(r.p("FacId"), ""))));
    }

    static double num0(String s) { double d = num(s); return Double.isNaN(d) ? 0 : d; }

    private Price priceOf(String facId) {
        Price p = st.table(Price.class).get(facId);
        if (p == null) {
            p = new Price();
            p.FacilitatorId = facId;
            st.table(Price.class).put(facId, p);
        }
        return p;
    }

    /** Get2TakeOrderPrice(Id = user): public and cooperation prices, deposit (0 = none), its description and per-merchant prices. */
    private Object price(Req r) {
        Facilitator f = fac(st, r.p("Id"));
        if (f == null) return Answer.fail("请先登录");
        Price p = priceOf(f.Id);
        List<Map<String, Object>> shops = new ArrayList<>();
        for (Map.Entry<String, String> e : p.Shops.entrySet())
            shops.add(m("TakeFacId", e.getKey(), "TakeFacName", facName(st, e.getKey()), "TakePrice", e.getValue()));
        return Answer.ok("数据返回成功").with("MarketPrice", p.MarketPrice).with("CooperaPrice", p.CooperaPrice)
                .with("EarnestPrice", p.EarnestPrice).with("Preferential", p.Preferential).with("Data", shops);
    }

    /**
     * Set2TakeOrderPrice(UserId, MarketPrice, CooperaPrice, EarnestPrice, Data = "facId,price;…", Preferential): the
     * price screen sends both prices and replaces the per-merchant prices; the deposit screen sends them empty and
     * changes only the deposit and its description.
     */
    private Object setPrice(Req r) {
        Facilitator f = fac(st, r.p("UserId"));
        if (f == null) return Answer.fail("请先登录");
        double earnest = r.has("EarnestPrice") ? num(r.p("EarnestPrice")) : 0;
        if (Double.isNaN(earnest) || earnest < 0) return Answer.fail("请输入正确的定金");
        Price p = priceOf(f.Id);
        if (r.has("MarketPrice") || r.has("CooperaPrice")) {
            if (Double.isNaN(num(r.p("MarketPrice"))) || Double.isNaN(num(r.p("CooperaPrice")))) return Answer.fail("请输入正确的价格");
            Map<String, String> shops = new LinkedHashMap<>();
            for (String item : r.p("Data").split(";")) {
                if (item.trim().isEmpty()) continue;
                String[] kv = item.split(",");
                if (kv.length != 2 || st.facilitator(kv[0].trim()) == null || Double.isNaN(num(kv[1]))) return Answer.fail("商家价格有误");
                shops.put(kv[0].trim(), kv[1].trim());
            }
            p.MarketPrice = r.p("MarketPrice"); p.CooperaPrice = r.p("CooperaPrice"); p.Shops = shops;
            if (r.has("Preferential")) p.Preferential = r.p("Preferential");
        } else {
            p.Preferential = r.p("Preferential");
        }
        p.EarnestPrice = earnest;
        return Answer.ok("保存成功");
    }

    /** Get2TakeOrderFacList(CityId, Search, Identity, PageIndex, PageSize): approved merchants in the region, by name, of the occupation. */
    private Object merchants(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Facilitator f : st.table(Facilitator.class).values()) {
            if (f.Status != 1 || !within(st, f.AreaId, r.p("CityId")) || !nz(f.Name).contains(r.p("Search"))
                    || r.has("Identity") && !r.p("Identity").equalsIgnoreCase(f.Identity)) continue;
            rows.add(m("Id", f.Id, "Name", f.Name, "HeadUrl", Store.fileUrl(f.HeadImg), "AreaName", regionName(st, f.AreaId), "Address", nz(f.Address)));
        }
        return Answer.ok("数据返回成功").with("Total", rows.size()).with("Result", page(rows, r.pInt("PageIndex", 1), r.pInt("PageSize", 20)));
    }

    /** Get2AllAreaData: the region tree as provinces › cities › districts, with "全国" first and "全省" first in each province. */
    private Object areaTree(Req r) {
        List<Map<String, Object>> provinces = new ArrayList<>();
        provinces.add(m("provinceId", 1, "provinceName", "全国", "provinceText", "全国", "citys", new ArrayList<>()));
        for (Region p : st.children("1")) {
            List<Map<String, Object>> cities = new ArrayList<>();
            cities.add(m("cityId", Integer.parseInt(p.RegionId), "cityName", "全省", "cityText", p.RegionName, "areas", new ArrayList<>()));
            for (Region c : st.children(p.RegionId)) {
                List<Map<String, Object>> areas = new ArrayList<>();
                for (Region a : st.children(c.RegionId))
                    areas.add(m("areaId", Integer.parseInt(a.RegionId), "areaName", a.RegionName, "areaText", c.RegionName + a.RegionName));
                cities.add(m("cityId", Integer.parseInt(c.RegionId), "cityName", c.RegionName, "cityText", c.RegionName, "areas", areas));
            }
            provinces.add(m("provinceId", Integer.parseInt(p.RegionId), "provinceName", p.RegionName, "provinceText", p.RegionName, "citys", cities));
        }
        return Answer.ok("数据返回成功").with("Result", provinces);
    }

    private String rangeName(String id) {
        if (id.equals("1")) return "全国";
        Region g = st.region(id);
        Region parent = g == null ? null : st.region(g.ParentId);
        return g == null ? "" : parent != null && !parent.ParentId.equals("1") ? parent.RegionName + g.RegionName : g.RegionName;
    }

    /** Get2TakeOrderRange(UserId): the merchant's service area. */
    private Object range(Req r) {
        Facilitator f = fac(st, r.p("UserId"));
        if (f == null) return Answer.fail("请先登录");
        Range g = st.table(Range.class).get(f.Id);
        List<Map<String, Object>> rows = new ArrayList<>();
        if (g != null) for (String id : g.Regions) {
            Region x = st.region(id);
            rows.add(m("Id", id, "Name", rangeName(id), "Code", id, "PId", x == null ? "0" : x.ParentId, "Img", ""));
        }
        return Answer.ok("数据返回成功").with("Data", rows);
    }

    /** Set2TakeOrderRange(UserId, Info = "id,id"): replaces the service area ("1" = nationwide). */
    private Object setRange(Req r) {
        Facilitator f = fac(st, r.p("UserId"));
        if (f == null) return Answer.fail("请先登录");
        List<String> ids = new ArrayList<>();
        for (String id : r.p("Info").split(",")) {
            id = id.trim();
            if (id.isEmpty() || ids.contains(id)) continue;
            if (!id.equals("1") && st.region(id) == null) return Answer.fail("地区不存在");
            ids.add(id);
        }
        if (ids.isEmpty()) return Answer.fail("请选择接单范围");
        Range g = new Range();
        g.FacilitatorId = f.Id; g.Regions = ids;
        st.table(Range.class).put(f.Id, g);
        return Answer.ok("保存成功");
    }

    /** Get2FacHotelBanquet(FacId, Search, CityId, PageIndex, PageSize): the hotels the merchant recorded, with their halls. */
    private Object hotels(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (FacHotel h : st.table(FacHotel.class).values())
            if (h.FacilitatorId.equals(r.p("FacId")) && h.HotelName.contains(r.p("Search")) && within(st, h.AreaId, r.p("CityId")))
                rows.add(m("Id", h.Id, "HotelName", h.HotelName, "Address", h.Address, "AreaId", h.AreaId,
                        "AreaName", regionName(st, h.AreaId), "BanquetData", h.Halls));
        return Answer.ok("数据返回成功").with("Total", rows.size()).with("Result", page(rows, r.pInt("PageIndex", 1), r.pInt("PageSize", 20)));
    }

    /** Set2FacHotelBanquet(Id = hotel or "" for a new one, HotelName, AreaId, Address, FacId, UserId, Info = "name,columns,length,width,height,min,max;…"). */
    private Object saveHotel(Req r) {
        Facilitator f = st.facilitator(r.p("FacId"));
        FacHotel h = r.has("Id") ? st.table(FacHotel.class).get(r.p("Id")) : new FacHotel();
        if (f == null) return Answer.fail("请先登录");
        if (h == null || h.FacilitatorId != null && !h.FacilitatorId.equals(f.Id)) return Answer.fail("酒店不存在");
        if (!r.has("HotelName")) return Answer.fail("请输入酒店名称");
        if (st.region(r.p("AreaId")) == null) return Answer.fail("请选择地区");
        List<Map<String, Object>> halls = new ArrayList<>();
        for (String item : r.p("Info").split(";")) {
            if (item.trim().isEmpty()) continue;
            String[] v = item.split(",", -1);
            if (v.length != HALL_FIELDS.length) return Answer.fail("请确保宴会厅信息填写完整");
            Map<String, Object> hall = m("Id", st.nextId());
            for (int i = 0; i < v.length; i++) hall.put(HALL_FIELDS[i], v[i].trim());
            halls.add(hall);
        }
        if (h.Id == null) { h.Id = st.nextId(); h.FacilitatorId = f.Id; st.table(FacHotel.class).put(h.Id, h); }
        h.UserId = r.p("UserId"); h.HotelName = r.p("HotelName"); h.AreaId = r.p("AreaId"); h.Address = r.p("Address"); h.Halls = halls;
        return Answer.ok("保存成功");
    }
}
