// Stand-in for the app's backend server: hotel endpoints (banquet halls, meal packages, private rooms, banquet and private-room bookings, platform booking messages, open/closed days).
package com.melmerix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melmerix.server.Store.Facilitator;
import com.melmerix.server.Store.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Halls, meal packages and private rooms belong to a hotel (FacilitatorId). Bookings made by the
 * merchant count at once; bookings the platform sends (seeded in data/bookings.json, the customer app
 * being out of reach) wait in the messages (GetReservesList) until accepted (ReceiptType 1).
 */
public class HotelEndpoints implements StubServer.Area {
    public static class Hall {
        public String Id, FacilitatorId, Name, FloorPrice, Cover, Images, Acreage, Length, Width, Height,
                ServiceCharge, DiscountCharge, EarnestMoney, CreateTime;
        public int MaxTableCount, MinTableCount, Column, ShelfType;
    }

    public static class Meal { public String Id, BanquetId, Name, Price, Menu; }

    public static class Room { public String Id, FacilitatorId, Name; public int MinTableNumber, MaxTableNumber, ShelfType; }

    /** A payment. Source 0 = paid online by the customer, 1 = entered by the merchant. */
    public static class Pay { public double Amount; public int Source; public String UserPhone, PayTime, UserId; }

    /**
     * A banquet booking. EarnestType: 0 reserved, 1 deposit paid, 3 cancelled, 4 the customer asks
     * for a refund. Customer: "identity,name,phone;…". ReceiptType: 0 waiting (platform), 1 accepted, 2 rejected.
     */
    public static class Banquet {
        public String Id, FacId, BanquetId, MealId, Customer, ReserveTime, DinnerTime, Type, EarnestTime, Meno,
                ScheduledPeopleId, RepresentativeId, ReceiptUser, ReceiptTime, RefundMeno, CreateTime;
        public int TableNumber, EarnestType, Source, ReceiptType = 1;
        public boolean Platform, CancelNotice;
        public List<Pay> Earnest = new ArrayList<>(), Final = new ArrayList<>();
    }

    /** A private-room booking for lunch (Type 0) or dinner (Type 1). Customer: "name,phone;…". */
    public static class Single {
        public String Id, FacId, SingleId, Customer, ReserveTime, DinnerTime, PeopleNumber, Meno,
                ScheduledPeopleId, SalePeopleId, ReceiptUser, CreateTime;
        public int Type, Source, ReceiptType = 1;
        public boolean Platform;
    }

    /** A day closed for booking: Id = hall id (hotel) or occupation id (other merchants), UserId = who closed it. */
    public static class Closed { public String Id, UserId, Date; }

    private Store st;

    @Override
    public void register(StubServer s) {
        st = s.store();
        seed(JsonParser.parseString(StubServer.data("bookings.json")).getAsJsonObject());
        s.on("GetBanquetHallList", this::halls);
        s.on("AddBanquetHallInfo", r -> saveHall(new P(r), new Hall()));
        s.on("UpBanquetHallInfo", r -> { Hall h = st.table(Hall.class).get(new P(r).s("BanquetID")); return h == null ? Answer.fail("宴会厅不存在") : saveHall(new P(r), h); });
        s.on("UpBanquetHallInfoPhoto", this::hallPhotos);
        s.on("GetHotelBanquetlInfo", this::hallInfo);
        s.on("DeleteHotelBanquetl", this::deleteHall);
        s.on("GetBanquetMealTable", this::meals);
        s.on("CreateBanquetMealTable", r -> saveMeal(new P(r), null));
        s.on("UpdateBanquetMealTable", r -> saveMeal(new P(r), st.table(Meal.class).get(new P(r).s("Id"))));
        s.on("GetBanquetlMealMenu", this::mealMenu);
        s.on("DeleteBanquetMealTable", r -> st.table(Meal.class).remove(new P(r).s("Id")) == null ? Answer.fail("餐标不存在") : Answer.ok("删除成功"));
        s.on("GetHotelSingleRoomList", r -> Answer.ok("数据返回成功").with("Data", rooms(r.p("FacilitatorId"), null, null)));
        s.on("GetHotelSingleRoomList_1", r -> Answer.ok("数据返回成功").with("Data", rooms(r.p("FacilitatorId"), day(r.p("ReserveTime")), r.pInt("Type", 0))));
        s.on("CreateHotelSingleRoom", r -> saveRoom(new P(r), null));
        s.on("UpdateHotelSingleRoom", r -> saveRoom(new P(r), st.table(Room.class).get(new P(r).s("Id"))));
        s.on("DeleteHotelSingleRoom", r -> st.table(Room.class).remove(new P(r).s("Id")) == null ? Answer.fail("包间不存在") : Answer.ok("删除成功"));
        s.on("GetScheduleStatus", r -> Answer.ok("数据返回成功").with("Result", !closed(st, r.p("Id"), r.p("UserId"), r.p("Info"))));
        s.on("SetCloseSchedule", this::setSchedule);
        s.on("GetYearBanquetlReserveList", this::year);
        s.on("GetBanquetlReserveList", this::banquets);
        s.on("GetBanquetlReserveInfo", this::banquetInfo);
        s.on("CreateBanquetlReserve", r -> saveBanquet(new P(r), null));
        s.on("UpdateBanquetlReserve", r -> { Banquet b = st.table(Banquet.class).get(new P(r).s("Id")); return b == null ? Answer.fail("预订不存在") : saveBanquet(new P(r), b); });
        s.on("CancelReserveOrder", this::cancelBanquet);
        s.on("DeleteBanquetlReserve", r -> st.table(Banquet.class).remove(r.p("Id")) == null ? Answer.fail("预订不存在") : Answer.ok("删除成功"));
        s.on("ExamineBanquetOrderRefundApplyType", this::refund);
        s.on("UpdateBanquetlReserveReceiptType", r -> receipt(r, st.table(Banquet.class).get(r.p("Id"))));
        s.on("UpdateSinglelReserveReceiptType", r -> receipt(r, st.table(Single.class).get(r.p("Id"))));
        s.on("GetYdXsDropDown", r -> Answer.ok("数据返回成功").with("Result", staff(st, r.p("Id"))).with("Total", staff(st, r.p("Id")).size()));
        s.on("GetMonthSingleRoomList", this::singleMonth);
        s.on("GetSinglelReserveList", this::singleDay);
        s.on("CreateSinglelReserveTable", r -> saveSingle(new P(r), null));
        s.on("UpdateSinglelReserveTable", r -> { Single b = st.table(Single.class).get(new P(r).s("Id")); return b == null ? Answer.fail("预订不存在") : saveSingle(new P(r), b); });
        s.on("GetSinglelReserveInfo", this::singleInfo);
        s.on("DeleteSinglelReserveTable", r -> st.table(Single.class).remove(r.p("Id")) == null ? Answer.fail("预订不存在") : Answer.ok("删除成功"));
        s.on("TurnSinglelReserve", this::turnSingle);
        s.on("GetReservesList", this::messages);
        s.on("ViewMessages", r -> { Banquet b = st.table(Banquet.class).get(r.p("Id")); if (b == null) return Answer.fail("消息不存在"); b.CancelNotice = false; return Answer.ok("已确认"); });
    }

    // ---- halls, meal packages, rooms (jobs 16-18) ----

    private Object halls(Req r) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Hall h : st.table(Hall.class).values()) if (h.FacilitatorId.equals(r.p("Id"))) data.add(hallItem(h));
        return Answer.ok("数据返回成功").with("Data", data).with("iTotalCount", data.size());
    }

    /** One hall as the lists read it (BanquetBean, and the chat card's BanquetListBean). */
    private Map<String, Object> hallItem(Hall h) {
        Facilitator f = st.facilitator(h.FacilitatorId);
        int booked = 0;
        for (Banquet b : st.table(Banquet.class).values()) if (h.Id.equals(b.BanquetId) && active(b)) booked++;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("BanquetID", h.Id); m.put("BanquetHallName", h.Name); m.put("FloorPrice", h.FloorPrice);
        m.put("MaxTableCount", h.MaxTableCount); m.put("MinTableCount", h.MinTableCount); m.put("MinTableNumber", h.MinTableCount);
        m.put("HotelLogo", Store.fileUrl(h.Cover)); m.put("Acreage", h.Acreage); m.put("Height", h.Height);
        m.put("ShelfType", h.ShelfType); m.put("ReservedQuantity", booked); m.put("FacilitatorId", h.FacilitatorId);
        m.put("UserId", f == null ? "" : f.UserId); m.put("Name", f == null ? "" : f.Name);
        m.put("HeadImg", f == null ? "" : Store.fileUrl(f.HeadImg));
        return m;
    }

    /** AddBanquetHallInfo / UpBanquetHallInfo (JSON): TypeContent = cover file id, TypeQuestion = picture ids (add only). */
    private Object saveHall(P p, Hall h) {
        boolean add = h.Id == null;
        if (add && st.facilitator(p.s("FacilitatorId")) == null) return Answer.fail("商家不存在");
        if (p.s("BanquetHallName").isEmpty()) return Answer.fail("请填写宴会厅名称");
        if (p.i("MinTableCount", 0) > p.i("MaxTableCount", 0)) return Answer.fail("最小容纳桌数 大于 最大容纳桌数");
        if (add) {
            h.Id = st.guid(); h.FacilitatorId = p.s("FacilitatorId"); h.Images = ids(p.s("TypeQuestion")); h.CreateTime = Store.now();
            st.table(Hall.class).put(h.Id, h);
        } else h.ShelfType = p.i("ShelfType", h.ShelfType);
        h.Name = p.s("BanquetHallName"); h.FloorPrice = p.s("FloorPrice"); h.MaxTableCount = p.i("MaxTableCount", 0);
        h.MinTableCount = p.i("MinTableCount", 0); h.Acreage = p.s("Acreage"); h.Length = p.s("Length"); h.Width = p.s("Width");
        h.Height = p.s("Height"); h.Column = p.i("Column", 0); h.ServiceCharge = p.s("ServiceCharge");
        h.DiscountCharge = p.s("DiscountCharge"); h.EarnestMoney = p.s("EarnestMoney");
        if (p.has("TypeContent")) h.Cover = Store.fileId(p.s("TypeContent"));
        return Answer.ok(add ? "添加成功" : "修改成功").with("Id", h.Id);
    }

    /** UpBanquetHallInfoPhoto(TypeQuestion = the hall's picture ids, comma-separated; BanquetID). */
    private Object hallPhotos(Req r) {
        Hall h = st.table(Hall.class).get(r.p("BanquetID"));
        if (h == null) return Answer.fail("宴会厅不存在");
        h.Images = ids(r.p("TypeQuestion"));
        return Answer.ok("修改成功");
    }

    private Object hallInfo(Req r) {
        Hall h = st.table(Hall.class).get(r.p("Id"));
        if (h == null) return Answer.fail("宴会厅不存在");
        Facilitator f = st.facilitator(h.FacilitatorId);
        int sold = 0;
        for (Banquet b : st.table(Banquet.class).values()) if (h.Id.equals(b.BanquetId) && active(b)) sold++;
        List<Map<String, Object>> pics = new ArrayList<>();
        for (String id : h.Images.split(",")) if (!id.isEmpty()) pics.add(map("ImgId", id, "ImgUrl", imageUrl(id)));
        return Answer.ok("数据返回成功").with("BanquetID", h.Id).with("BanquetHallName", h.Name)
                .with("TypeContent", nz(h.Cover)).with("TypeContentUrl", Store.fileUrl(h.Cover)).with("HotelLogo", Store.fileUrl(h.Cover))
                .with("HotelName", f == null ? "" : f.Name).with("Address", f == null ? "" : nz(f.Address)).with("Phone", f == null ? "" : nz(f.Phone))
                .with("TypeQuestion", h.Images).with("Acreage", h.Acreage).with("Length", h.Length).with("Width", h.Width)
                .with("Height", h.Height).with("Column", h.Column).with("MaxTableCount", h.MaxTableCount)
                .with("MinTableCount", h.MinTableCount).with("FloorPrice", num0(h.FloorPrice)).with("FacilitatorId", h.FacilitatorId)
                .with("CaseInfoCount", 0).with("DynamicCount", 0).with("SalesVolume", sold).with("ShelfType", h.ShelfType)
                .with("ServiceCharge", num0(h.ServiceCharge)).with("DiscountCharge", num0(h.DiscountCharge))
                .with("EarnestMoney", num0(h.EarnestMoney)).with("Data", pics);
    }

    private Object deleteHall(Req r) {
        if (st.table(Hall.class).remove(r.p("Id")) == null) return Answer.fail("宴会厅不存在");
        st.table(Meal.class).values().removeIf(m -> m.BanquetId.equals(r.p("Id")));
        return Answer.ok("删除成功");
    }

    private Object meals(Req r) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Meal m : st.table(Meal.class).values())
            if (m.BanquetId.equals(r.p("BanquetId"))) data.add(map("Id", m.Id, "Name", m.Name, "Price", m.Price));
        return Answer.ok("数据返回成功").with("Data", data);
    }

    /** CreateBanquetMealTable {BanquetId, Name, Price, Menu} / UpdateBanquetMealTable {Id, Name, Price, Menu}. */
    private Object saveMeal(P p, Meal m) {
        boolean add = !p.has("Id");
        if (add && st.table(Hall.class).get(p.s("BanquetId")) == null) return Answer.fail("宴会厅不存在");
        if (!add && m == null) return Answer.fail("餐标不存在");
        if (p.s("Name").isEmpty() || p.s("Price").isEmpty()) return Answer.fail("请填写餐标名称和价格");
        if (add) { m = new Meal(); m.Id = st.guid(); m.BanquetId = p.s("BanquetId"); st.table(Meal.class).put(m.Id, m); }
        m.Name = p.s("Name"); m.Price = p.s("Price"); m.Menu = p.s("Menu");
        return Answer.ok(add ? "添加成功" : "修改成功").with("Id", m.Id);
    }

    private Object mealMenu(Req r) {
        Meal m = st.table(Meal.class).get(r.p("Id"));
        return m == null ? Answer.fail("餐标不存在")
                : Answer.ok("数据返回成功").with("Id", m.Id).with("Name", m.Name).with("Price", m.Price).with("Menu", nz(m.Menu));
    }

    /** The hotel's rooms; with a day and a meal (0 lunch, 1 dinner): the rooms on sale still free then. */
    private List<Map<String, Object>> rooms(String facId, String day, Integer type) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Room m : st.table(Room.class).values()) {
            if (!m.FacilitatorId.equals(facId) || day != null && (m.ShelfType != 0 || taken(m.Id, day, type, null) != null)) continue;
            data.add(map("Id", m.Id, "BanquetName", m.Name, "MinTableNumber", m.MinTableNumber, "MaxTableNumber", m.MaxTableNumber, "ShelfType", m.ShelfType));
        }
        return data;
    }

    /** CreateHotelSingleRoom {FacilitatorId, BanquetName, MinTableNumber, MaxTableNumber} / UpdateHotelSingleRoom {Id, …, ShelfType}. */
    private Object saveRoom(P p, Room m) {
        boolean add = !p.has("Id");
        if (add && st.facilitator(p.s("FacilitatorId")) == null) return Answer.fail("商家不存在");
        if (!add && m == null) return Answer.fail("包间不存在");
        if (p.s("BanquetName").isEmpty()) return Answer.fail("请填写包间名称");
        if (add) { m = new Room(); m.Id = st.guid(); m.FacilitatorId = p.s("FacilitatorId"); st.table(Room.class).put(m.Id, m); }
        else m.ShelfType = p.i("ShelfType", m.ShelfType);
        m.Name = p.s("BanquetName"); m.MinTableNumber = p.i("MinTableNumber", 0); m.MaxTableNumber = p.i("MaxTableNumber", 0);
        return Answer.ok(add ? "添加成功" : "修改成功").with("Id", m.Id);
    }

    // ---- open / closed days (jobs 10, 19) ----

    static boolean closed(Store st, String id, String userId, String date) {
        return st.table(Closed.class).containsKey(id + "|" + userId + "|" + day(date));
    }

    /** Closed by anyone: a hall's day, whoever closed it. */
    boolean hallClosed(String hallId, String date) {
        for (Closed c : st.table(Closed.class).values()) if (c.Id.equals(hallId) && c.Date.equals(day(date))) return true;
        return false;
    }

    /** SetCloseSchedule(Id, UserId, Info = day, Type "1" open / "0" close). */
    private Object setSchedule(Req r) {
        if (day(r.p("Info")).length() != 10) return Answer.fail("请选择日期");
        String key = r.p("Id") + "|" + r.p("UserId") + "|" + day(r.p("Info"));
        if ("0".equals(r.p("Type"))) {
            Closed c = new Closed(); c.Id = r.p("Id"); c.UserId = r.p("UserId"); c.Date = day(r.p("Info"));
            st.table(Closed.class).put(key, c);
        } else st.table(Closed.class).remove(key);
        return Answer.ok("设置成功");
    }

    // ---- banquet bookings (jobs 10-13, 15) ----

    /** Counts in calendars and lists: accepted and not cancelled. */
    static boolean active(Banquet b) { return b.ReceiptType == 1 && b.EarnestType != 3; }

    /** GetYearBanquetlReserveList(BanquetID, Year): 12 rows, one per month: Day "yyyy-MM", Number = booked days "5,12". */
    private Object year(Req r) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            String month = String.format(Locale.ROOT, "%s-%02d", r.p("Year"), m);
            TreeSet<Integer> days = new TreeSet<>();
            for (Banquet b : st.table(Banquet.class).values())
                if (b.BanquetId.equals(r.p("BanquetID")) && active(b) && day(b.ReserveTime).startsWith(month + "-"))
                    days.add(Integer.parseInt(day(b.ReserveTime).substring(8)));
            StringBuilder sb = new StringBuilder();
            for (int d : days) sb.append(sb.length() > 0 ? "," : "").append(d);
            data.add(map("Day", month, "Number", sb.toString()));
        }
        return Answer.ok("数据返回成功").with("Data", data);
    }

    /**
     * GetBanquetlReserveList(FacId, Date, DateType, BanquetID, StateType, SuourceType, PageIndex, PageSize):
     * Date is a day, a month or empty (DateType 3 = every date); a day's list leaves out cancelled
     * bookings. StateType 1 = reserved, 2 = deposit paid; SuourceType 1 = platform, 2 = merchant.
     */
    private Object banquets(Req r) {
        String when = r.pInt("DateType", 0) == 3 ? "" : day(r.has("Date") ? r.p("Date") : r.p("Time"));
        int state = r.pInt("StateType", 0), source = r.pInt("SuourceType", 0);
        List<Banquet> list = new ArrayList<>();
        for (Banquet b : st.table(Banquet.class).values()) {
            if (b.ReceiptType != 1 || (r.has("FacId") ? !r.p("FacId").equals(b.FacId) : !r.has("BanquetID"))) continue;
            if (r.has("BanquetID") && !r.p("BanquetID").equals(b.BanquetId) || !within(b.ReserveTime, when)) continue;
            if (when.length() == 10 && b.EarnestType == 3) continue;
            if (state == 1 && b.EarnestType != 0 || state == 2 && b.EarnestType != 1) continue;
            if (source == 1 && !b.Platform || source == 2 && b.Platform) continue;
            list.add(b);
        }
        list.sort((a, b) -> day(a.ReserveTime).compareTo(day(b.ReserveTime)));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Banquet b : page(list, r.pInt("PageIndex", 1), r.pInt("PageSize", 100))) {
            Hall h = st.table(Hall.class).get(b.BanquetId);
            Meal m = st.table(Meal.class).get(nz(b.MealId));
            String[] c = firstCustomer(b.Customer);
            Map<String, Object> o = map("Id", b.Id, "State", b.EarnestType == 3 ? 0 : 1, "DinnerTime", nz(b.DinnerTime), "UserName", c[0], "UserPhone", c[1]);
            o.put("TableNumber", b.TableNumber); o.put("MealPrice", m == null ? "0" : m.Price); o.put("EarnestType", b.EarnestType);
            o.put("IsCashBack", 0); o.put("ReserveTime", day(b.ReserveTime)); o.put("SourceType", b.Platform ? 0 : 1);
            o.put("Earnest", money(sum(b.Earnest))); o.put("TotalOrders", money(sum(b.Earnest) + sum(b.Final)));
            o.put("BanquetName", h == null ? "" : h.Name); o.put("BanquetImage", h == null ? "" : Store.fileUrl(h.Cover));
            data.add(o);
        }
        return Answer.ok("数据返回成功").with("Data", data).with("Total", list.size());
    }

    private Object banquetInfo(Req r) {
        Banquet b = st.table(Banquet.class).get(r.p("Id"));
        if (b == null) return Answer.fail("预订不存在");
        Hall h = st.table(Hall.class).get(b.BanquetId);
        Meal m = st.table(Meal.class).get(nz(b.MealId));
        User sp = st.user(nz(b.ScheduledPeopleId)), rp = st.user(nz(b.RepresentativeId));
        Facilitator f = st.facilitator(b.FacId);
        double e = sum(b.Earnest), fin = sum(b.Final);
        return Answer.ok("数据返回成功").with("Id", b.Id).with("BanquetCustomer", nz(b.Customer))
                .with("BanquetId", b.BanquetId).with("BanquetName", h == null ? "" : h.Name)
                .with("BanquetImage", h == null ? "" : Store.fileUrl(h.Cover)).with("ReserveTime", day(b.ReserveTime))
                .with("Type", nz(b.Type)).with("DinnerTime", nz(b.DinnerTime)).with("MealId", nz(b.MealId))
                .with("MealName", m == null ? "" : m.Name).with("MealPrice", m == null ? "0" : m.Price)
                .with("TableNumber", b.TableNumber).with("EarnestType", b.EarnestType).with("EarnestMoney", money(e))
                .with("EarnestTime", nz(b.EarnestTime)).with("Meno", nz(b.Meno))
                .with("ScheduledPeopleId", nz(b.ScheduledPeopleId)).with("ScheduledPeopleName", sp == null ? "" : sp.Name)
                .with("ScheduledPeoplePhone", sp == null ? "" : sp.Phone).with("RepresentativeId", nz(b.RepresentativeId))
                .with("RepresentativeName", rp == null ? "" : rp.Name).with("RepresentativePhone", rp == null ? "" : rp.Phone)
                .with("EPaymentAmount", money(e)).with("PaymentAmount", money(fin)).with("TotalOrders", money(e + fin))
                .with("EarnestList", b.Earnest).with("FinalList", b.Final).with("Source", b.Platform ? "平台推荐" : "商户添加")
                .with("ReceiptUser", nz(b.ReceiptUser)).with("ReceiptTime", nz(b.ReceiptTime)).with("CreateTime", nz(b.CreateTime))
                .with("OperaPhone", f == null ? "" : nz(f.Phone));
    }

    /**
     * CreateBanquetlReserve (JSON BeanCreateBanquet) / UpdateBanquetlReserve (form or JSON): EarnestItem and
     * FinalItem ("money,date;…") add the merchant's payment records; a first deposit turns a reservation (0) into 1.
     */
    private Object saveBanquet(P p, Banquet b) {
        boolean add = b == null;
        if (add) {
            Hall h = st.table(Hall.class).get(p.s("BanquetId"));
            if (h == null) return Answer.fail("宴会厅不存在");
            if (p.s("BanquetCustomer").isEmpty()) return Answer.fail("请填写客户信息");
            if (day(p.s("ReserveTime")).length() != 10) return Answer.fail("请选择预订日期");
            if (p.i("TableNumber", 0) <= 0) return Answer.fail("请输入桌数");
            if (hallClosed(h.Id, p.s("ReserveTime"))) return Answer.fail("该日期已关闭预订");
            b = new Banquet();
            b.Id = st.guid(); b.FacId = h.FacilitatorId; b.BanquetId = h.Id; b.Source = p.i("Source", 1);
            b.EarnestType = p.i("EarnestType", 0) == 1 ? 1 : 0; b.ReceiptUser = p.s("AdminName"); b.ReceiptTime = Store.now();
            b.CreateTime = Store.now();
            st.table(Banquet.class).put(b.Id, b);
        } else if (b.EarnestType == 3) return Answer.fail("订单已取消");
        if (p.has("BanquetId") && st.table(Hall.class).containsKey(p.s("BanquetId"))) b.BanquetId = p.s("BanquetId");
        if (p.has("BanquetCustomer")) b.Customer = p.s("BanquetCustomer");
        if (p.has("ReserveTime")) b.ReserveTime = day(p.s("ReserveTime"));
        if (p.has("Type")) b.Type = p.s("Type");
        if (p.has("DinnerTime")) b.DinnerTime = p.s("DinnerTime");
        if (p.has("MealId")) b.MealId = p.s("MealId");
        if (p.i("TableNumber", 0) > 0) b.TableNumber = p.i("TableNumber", 0);
        if (p.has("EarnestTime")) b.EarnestTime = p.s("EarnestTime");
        if (add || p.has("Meno")) b.Meno = p.s("Meno");
        if (p.has("ScheduledPeopleId")) b.ScheduledPeopleId = p.s("ScheduledPeopleId");
        if (p.has("RepresentativeId")) b.RepresentativeId = p.s("RepresentativeId");
        User admin = st.user(p.s("AdminId"));
        String by = admin == null ? p.s("AdminName") : admin.Phone;
        b.Earnest.addAll(pays(p.s("EarnestItem"), by));
        b.Final.addAll(pays(p.s("FinalItem"), by));
        if (b.EarnestType == 0 && !b.Earnest.isEmpty()) b.EarnestType = 1;
        return Answer.ok(add ? "添加成功" : "保存成功").with("Id", b.Id);
    }

    private Object cancelBanquet(Req r) {
        Banquet b = st.table(Banquet.class).get(r.p("Id"));
        if (b == null) return Answer.fail("预订不存在");
        if (sum(b.Earnest) + sum(b.Final) > 0) return Answer.fail("订单已付款，请办理退款");
        b.EarnestType = 3;
        return Answer.ok("取消成功");
    }

    /** ExamineBanquetOrderRefundApplyType(Id, Type 0 agree / 1 refuse, Meno): agreeing cancels the booking. */
    private Object refund(Req r) {
        Banquet b = st.table(Banquet.class).get(r.p("Id"));
        if (b == null) return Answer.fail("预订不存在");
        if (b.EarnestType == 3) return Answer.of(Answer.EXISTS, "订单已取消");
        b.RefundMeno = r.p("Meno");
        b.EarnestType = "0".equals(r.p("Type")) ? 3 : b.Earnest.isEmpty() ? 0 : 1;
        return Answer.ok("0".equals(r.p("Type")) ? "已同意退款" : "已拒绝退款");
    }

    /** Update…ReserveReceiptType(Id, ReceiptType 1 accept / 2 refuse, RefundMeno, AdminId, AdminName) for a platform request. */
    private Object receipt(Req r, Object booking) {
        if (booking == null) return Answer.fail("预订不存在");
        int type = r.pInt("ReceiptType", 0);
        if (type != 1 && type != 2) return Answer.fail("参数错误");
        if (booking instanceof Banquet) {
            Banquet b = (Banquet) booking;
            if (b.ReceiptType != 0) return Answer.of(Answer.EXISTS, "该预订已处理");
            b.ReceiptType = type; b.ReceiptUser = r.p("AdminName"); b.ReceiptTime = Store.now();
        } else {
            Single b = (Single) booking;
            if (b.ReceiptType != 0) return Answer.of(Answer.EXISTS, "该预订已处理");
            if (type == 1 && taken(b.SingleId, day(b.ReserveTime), b.Type, b.Id) != null) return Answer.fail("该包间此时段已有预订");
            b.ReceiptType = type; b.ReceiptUser = r.p("AdminName");
        }
        return Answer.ok(type == 1 ? "接收成功" : "已拒绝");
    }

    /**
     * GetReservesList(Id = hotel, Type 1 banquet / 0 meal): the platform's requests. Banquet State:
     * 0 waiting, 1 refund asked, 2 cancelled by the customer (until ViewMessages); meal State 0 waiting, 2 refused.
     */
    private Object messages(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        if ("1".equals(r.p("Type"))) {
            for (Banquet b : st.table(Banquet.class).values()) {
                if (!b.Platform || !b.FacId.equals(r.p("Id"))) continue;
                int state = b.ReceiptType == 0 ? 0 : b.ReceiptType == 1 && b.EarnestType == 4 ? 1 : b.CancelNotice ? 2 : -1;
                if (state < 0) continue;
                Hall h = st.table(Hall.class).get(b.BanquetId);
                Meal m = st.table(Meal.class).get(nz(b.MealId));
                Pay last = b.Earnest.isEmpty() ? null : b.Earnest.get(b.Earnest.size() - 1);
                Map<String, Object> o = map("Id", b.Id, "MessageId", b.Id, "State", state, "CreateTime", b.CreateTime);
                o.put("BanquetName", h == null ? "" : h.Name); o.put("TableNumber", b.TableNumber); o.put("ReserveTime", day(b.ReserveTime));
                o.put("MealPrice", m == null ? 0 : num(m.Price)); o.put("PaidMoney", sum(b.Earnest) + sum(b.Final));
                o.put("PayAmount", last == null ? 0 : last.Amount); o.put("PayTime", last == null ? "" : last.PayTime);
                o.put("Data", customers(b.Customer));
                out.add(o);
            }
        } else {
            for (Single b : st.table(Single.class).values()) {
                if (!b.Platform || !b.FacId.equals(r.p("Id")) || b.ReceiptType == 1) continue;
                Room m = st.table(Room.class).get(b.SingleId);
                Map<String, Object> o = map("Id", b.Id, "MessageId", b.Id, "State", b.ReceiptType, "CreateTime", b.CreateTime);
                o.put("BanquetName", m == null ? "" : m.Name); o.put("ReserveTime", day(b.ReserveTime) + " " + nz(b.DinnerTime));
                o.put("Data", customers(b.Customer));
                out.add(o);
            }
        }
        return Answer.ok("数据返回成功").with("Result", out).with("Total", out.size());
    }

    /** "identity,name,phone;…" or "name,phone;…" → [{Name, Phone, TypeName}]. */
    static List<Map<String, Object>> customers(String s) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String c : nz(s).split(";")) {
            String[] p = c.split(",");
            if (p.length >= 2) out.add(map("Name", p[p.length - 2], "Phone", p[p.length - 1], "TypeName", p.length > 2 ? p[0] : ""));
        }
        return out;
    }

    static String[] firstCustomer(String s) {
        List<Map<String, Object>> c = customers(s);
        return c.isEmpty() ? new String[]{"", ""} : new String[]{(String) c.get(0).get("Name"), (String) c.get(0).get("Phone")};
    }

    /** Users of a merchant (the owner and the staff): [{Id, Name, Phone}]. */
    static List<Map<String, Object>> staff(Store st, String facId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (User u : st.table(User.class).values())
            if (facId.equals(u.FacilitatorId)) out.add(map("Id", u.Id, "Name", nz(u.Name), "Phone", u.Phone));
        return out;
    }

    // ---- private-room bookings (jobs 14, 15) ----

    /** The accepted booking holding a room at a day and meal (other than the one given), or null. */
    private Single taken(String roomId, String day, Integer type, String except) {
        for (Single b : st.table(Single.class).values())
            if (b.SingleId.equals(roomId) && b.ReceiptType == 1 && day(b.ReserveTime).equals(day)
                    && (type == null || b.Type == type) && !b.Id.equals(except)) return b;
        return null;
    }

    /** GetMonthSingleRoomList(FacId, Info = "yyyy-M"): [{date: day of month}] with bookings. */
    private Object singleMonth(Req r) {
        TreeSet<Integer> days = new TreeSet<>();
        String month = day(r.p("Info"));
        for (Single b : st.table(Single.class).values())
            if (b.FacId.equals(r.p("FacId")) && b.ReceiptType == 1 && day(b.ReserveTime).startsWith(month + "-"))
                days.add(Integer.parseInt(day(b.ReserveTime).substring(8)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int d : days) out.add(map("date", String.valueOf(d)));
        return Answer.ok("数据返回成功").with("Result", out).with("Total", out.size());
    }

    /** GetSinglelReserveList(Time = day, FacilitatorId): every room with its lunch / dinner bookings (Data_1). */
    private Object singleDay(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Room m : st.table(Room.class).values()) {
            if (!m.FacilitatorId.equals(r.p("FacilitatorId"))) continue;
            List<Map<String, Object>> bookings = new ArrayList<>();
            for (Single b : st.table(Single.class).values()) {
                if (!b.SingleId.equals(m.Id) || b.ReceiptType != 1 || !day(b.ReserveTime).equals(day(r.p("Time")))) continue;
                String[] c = firstCustomer(b.Customer);
                Map<String, Object> o = map("Id", b.Id, "Name", c[0], "Phone", c[1], "Type", b.Type);
                o.put("PeopleNumber", b.PeopleNumber); o.put("ReceiptType", b.ReceiptType);
                bookings.add(o);
            }
            out.add(map("Name", m.Name, "RoomId", m.Id, "Data_1", bookings));
        }
        return Answer.ok("数据返回成功").with("Data", out);
    }

    /** CreateSinglelReserveTable / UpdateSinglelReserveTable (JSON): one booking per room, day and meal. */
    private Object saveSingle(P p, Single b) {
        boolean add = b == null;
        String roomId = add || p.has("SingleId") ? p.s("SingleId") : b.SingleId;
        Room room = st.table(Room.class).get(roomId);
        if (room == null) return Answer.fail("包间不存在");
        String d = add || p.has("ReserveTime") ? day(p.s("ReserveTime")) : b.ReserveTime;
        int type = p.i("Type", add ? 0 : b.Type);
        if (d.length() != 10) return Answer.fail("请选择用餐日期");
        if (p.s("BanquetCustomer").isEmpty() && add) return Answer.fail("请填写客户信息");
        if (taken(roomId, d, type, add ? null : b.Id) != null) return Answer.of(Answer.EXISTS, "该包间此时段已有预订");
        if (add) {
            b = new Single(); b.Id = st.guid(); b.FacId = room.FacilitatorId; b.Source = p.i("Source", 1);
            b.CreateTime = Store.now(); b.ReceiptUser = p.s("AdminName");
            st.table(Single.class).put(b.Id, b);
        }
        b.SingleId = roomId; b.ReserveTime = d; b.Type = type;
        if (p.has("BanquetCustomer")) b.Customer = p.s("BanquetCustomer");
        if (p.has("DinnerTime")) b.DinnerTime = p.s("DinnerTime");
        if (p.has("PeopleNumber")) b.PeopleNumber = p.s("PeopleNumber");
        b.Meno = p.s("Meno");
        if (p.has("ScheduledPeopleId")) b.ScheduledPeopleId = p.s("ScheduledPeopleId");
        if (p.has("SalePeopleId")) b.SalePeopleId = p.s("SalePeopleId");
        return Answer.ok(add ? "添加成功" : "修改成功").with("Id", b.Id).with("Data", new ArrayList<>());
    }

    private Object singleInfo(Req r) {
        Single b = st.table(Single.class).get(r.p("Id"));
        if (b == null) return Answer.fail("预订不存在");
        Room m = st.table(Room.class).get(b.SingleId);
        User sp = st.user(nz(b.ScheduledPeopleId)), sale = st.user(nz(b.SalePeopleId));
        return Answer.ok("数据返回成功").with("Id", b.Id).with("SingleId", b.SingleId).with("SingleName", m == null ? "" : m.Name)
                .with("ReserveTime", day(b.ReserveTime)).with("Type", String.valueOf(b.Type)).with("DinnerTime", nz(b.DinnerTime))
                .with("PeopleNumber", nz(b.PeopleNumber)).with("Meno", nz(b.Meno)).with("BanquetCustomer", nz(b.Customer))
                .with("Source", b.Platform ? "平台" : "商家").with("CreateTime", b.CreateTime)
                .with("ScheduledPeopleId", nz(b.ScheduledPeopleId)).with("ScheduledPeopleName", sp == null ? "" : sp.Name)
                .with("ScheduledPeoplePhone", sp == null ? "" : sp.Phone).with("SalePeopleId", nz(b.SalePeopleId))
                .with("SalePeopleName", sale == null ? "" : sale.Name).with("SalePeoplePhone", sale == null ? "" : sale.Phone);
    }

    /** TurnSinglelReserve(Id, SingleId, …): moves the booking to another room free at that day and meal. */
    private Object turnSingle(Req r) {
        Single b = st.table(Single.class).get(r.p("Id"));
        Room m = st.table(Room.class).get(r.p("SingleId"));
        if (b == null || m == null) return Answer.fail("预订或包间不存在");
        if (taken(m.Id, day(b.ReserveTime), b.Type, b.Id) != null) return Answer.of(Answer.EXISTS, "该包间此时段已有预订");
        b.SingleId = m.Id;
        return Answer.ok("转移成功");
    }

    // ---- seed and helpers ----

    /** data/bookings.json: the seeded hotel's hall, meal package, room and the platform's requests; partner merchants. */
    private void seed(JsonObject s) {
        for (JsonElement e : s.getAsJsonArray("halls")) {
            Hall h = StubServer.GSON.fromJson(e, Hall.class);
            h.Cover = st.image(h.Cover);
            StringBuilder ids = new StringBuilder();
            for (String c : h.Images.split(",")) ids.append(ids.length() > 0 ? "," : "").append(st.image(c.trim()));
            h.Images = ids.toString(); h.CreateTime = Store.now();
            st.table(Hall.class).put(h.Id, h);
        }
        for (JsonElement e : s.getAsJsonArray("meals")) { Meal m = StubServer.GSON.fromJson(e, Meal.class); st.table(Meal.class).put(m.Id, m); }
        for (JsonElement e : s.getAsJsonArray("rooms")) { Room m = StubServer.GSON.fromJson(e, Room.class); st.table(Room.class).put(m.Id, m); }
        for (JsonElement e : s.getAsJsonArray("banquets")) {
            Banquet b = StubServer.GSON.fromJson(e, Banquet.class);
            b.ReserveTime = seedDay(b.ReserveTime); b.CreateTime = Store.now(); b.Platform = true;
            for (Pay p : b.Earnest) p.PayTime = seedDay(p.PayTime);
            st.table(Banquet.class).put(b.Id, b);
        }
        for (JsonElement e : s.getAsJsonArray("singles")) {
            Single b = StubServer.GSON.fromJson(e, Single.class);
            b.ReserveTime = seedDay(b.ReserveTime); b.CreateTime = Store.now(); b.Platform = true;
            st.table(Single.class).put(b.Id, b);
        }
    }

    /** A seed date: "+N" = N days from today, else the date itself. */
    static String seedDay(String v) {
        if (v == null || !v.startsWith("+")) return v;
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(v.substring(1)));
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
    }

    /** Reads a field of the JSON body, else of the form or query. */
    static class P {
        final Req r; final JsonObject j;
        P(Req r) { this.r = r; this.j = r.json(); }
        String s(String k) {
            JsonElement e = j.get(k);
            return e != null && e.isJsonPrimitive() ? e.getAsString().trim() : r.p(k);
        }
        int i(String k, int def) { try { return (int) Double.parseDouble(s(k)); } catch (NumberFormatException e) { return def; } }
        boolean has(String k) { return !s(k).isEmpty(); }
    }

    /** A date with zero-padded parts: "2024-5-1" → "2024-05-01", "2024-5" → "2024-05"; time of day dropped. */
    static String day(String d) {
        if (d == null || d.trim().isEmpty()) return "";
        String[] p = d.trim().split("[-/\\s]+");
        StringBuilder b = new StringBuilder(p[0]);
        for (int i = 1; i < Math.min(p.length, 3); i++) b.append('-').append(p[i].length() == 1 ? "0" + p[i] : p[i]);
        return b.toString();
    }

    /** Whether a date lies in the day, month or year given ("" = any). */
    static boolean within(String date, String when) { return when.isEmpty() || (day(date) + "-").startsWith(day(when) + "-"); }

    /** "money,date[,userId];…" → payment records entered by the merchant. */
    static List<Pay> pays(String items, String by) {
        List<Pay> out = new ArrayList<>();
        for (String it : nz(items).split(";")) {
            String[] p = it.split(",");
            if (p.length < 2 || p[0].trim().isEmpty()) continue;
            Pay pay = new Pay();
            pay.Amount = num(p[0]); pay.PayTime = p[1].trim(); pay.UserId = p.length > 2 ? p[2].trim() : ""; pay.Source = 1; pay.UserPhone = by;
            out.add(pay);
        }
        return out;
    }

    static double sum(List<Pay> l) { double s = 0; for (Pay p : l) s += p.Amount; return s; }

    static double num(String s) { try { return Double.parseDouble(nz(s).trim()); } catch (NumberFormatException e) { return 0; } }

    static String num0(String s) { return nz(s).trim().isEmpty() ? "0" : s.trim(); }

    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    static String nz(String s) { return s == null ? "" : s; }

    /** Comma-separated file ids from ids or file URLs. */
    static String ids(String s) {
        StringBuilder b = new StringBuilder();
        for (String x : nz(s).split(",")) if (!x.trim().isEmpty()) b.append(b.length() > 0 ? "," : "").append(Store.fileId(x.split("&")[0]));
        return b.toString();
    }

    /** A hall picture's URL; it ends in "/&lt;id&gt;.png" because the hall editor reads a kept picture's id between the last "/" and ".". */
    static String imageUrl(String id) { return Store.fileUrl(id) + "&f=/" + id + ".png"; }

    static <T> List<T> page(List<T> l, int index, int size) {
        int from = Math.max(0, (Math.max(index, 1) - 1) * Math.max(size, 1));
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + Math.max(size, 1))));
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
