// Stand-in for the app's backend server: account endpoints (SMS code, log-in, registration, occupations, regions, merchant profile).
package com.melmerix.server;

import com.melmerix.server.Store.Facilitator;
import com.melmerix.server.Store.Occupation;
import com.melmerix.server.Store.Region;
import com.melmerix.server.Store.User;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountEndpoints implements StubServer.Area {
    private final SecureRandom random = new SecureRandom();
    private Store st;

    @Override
    public void register(StubServer s) {
        st = s.store();
        st.seed(StubServer.data("seed.json"));
        s.on("GetSMSCode", this::smsCode);
        s.on("PhoneGetUserInfo", this::login);
        s.on("PhonePasswordRegister", r -> register(r, true));
        s.on("OtherFacilitatorInfoRegister", r -> register(r, false));
        s.on("GetAllOccupationList", this::occupations);
        s.on("GetRegionList", this::regions);
        s.on("GetFacilitatorInfo", this::facilitatorInfo);
        s.on("UpdateFacilitatorInfo", this::updateFacilitator);
    }

    static boolean isPhone(String p) { return p.matches("1\\d{10}"); }

    /** GetSMSCode(Phone): a new 6-digit code for the phone, kept in store().smsCodes; the "SMS" goes to stderr. */
    private Object smsCode(Req r) {
        String phone = r.p("Phone");
        if (!isPhone(phone)) return Answer.fail("请输入正确的手机号");
        String code = String.valueOf(100000 + random.nextInt(900000));
        st.smsCodes.put(phone, code);
        System.err.println("[stub-server] SMS to " + phone + ": 验证码 " + code);
        return Answer.ok("验证码已发送");
    }

    /** PhoneGetUserInfo(Phone, Code): 206 for an unknown phone, 202 for a wrong code, else the LoginBean fields. */
    private Object login(Req r) {
        String phone = r.p("Phone"), code = r.p("Code");
        User u = st.userByPhone(phone);
        if (u == null) return Answer.of(Answer.NOT_REGISTERED, "该手机号尚未注册商家，请先注册");
        if (code.isEmpty() || !code.equals(st.lastSmsCode(phone))) return Answer.fail("验证码错误，请重新输入");
        st.smsCodes.remove(phone);
        Facilitator f = st.facilitator(u.FacilitatorId);
        String identityName = st.occupationName(f.Identity);
        Region area = st.region(nz(f.AreaId));
        return Answer.ok("登录成功")
                .with("UserId", u.Id).with("Phone", u.Phone).with("Name", nz(f.Name))
                .with("Headportrait", Store.fileUrl(f.HeadImg)).with("FacilitatorId", f.Id)
                .with("Identity", f.Identity).with("IdentityName", identityName).with("Profession", identityName)
                .with("AreaID", nz(f.AreaId)).with("CityID", cityOf(area)).with("region", nz(f.AreaId))
                .with("regionname", area == null ? "" : area.RegionName).with("Address", nz(f.Address))
                .with("Abstract", nz(f.Abstract)).with("StatusType", f.Status);
    }

    /**
     * PhonePasswordRegister (hotel) / OtherFacilitatorInfoRegister (other occupations): stores the
     * merchant as pending review (Status 0) with its owner user, whose Phone can log in at once.
     */
    private Object register(Req r, boolean hotel) {
        String phone = r.p("Phone");
        if (!isPhone(phone)) return Answer.fail("请输入正确的手机号");
        if (st.userByPhone(phone) != null) return Answer.of(Answer.EXISTS, "该手机号已注册，请直接登录");
        Occupation o = st.occupation(r.p("Identify"));
        if (o == null) return Answer.fail("请选择职业");
        if (st.region(r.p("AreaID")) == null) return Answer.fail("请选择地区");
        if (!r.has("NickName")) return Answer.fail("请输入商家名称");
        Facilitator f = new Facilitator();
        f.Id = st.guid();
        f.Identity = o.OccupationID;
        f.Name = r.p("NickName");
        f.AreaId = r.p("AreaID");
        f.Address = r.p("Address");
        f.HeadImg = r.p("HeadImg");
        f.LicenseImg = r.p("LicenseImg");
        f.CreateTime = Store.now();
        f.Status = 0;
        if (hotel) {
            f.FullName = r.p("BName");
            f.Phone = r.p("TelPhone");
            f.Principal = r.p("Principal");
            f.PrincipalTel = r.p("PrincipalTel");
            f.CoverMap = r.p("CoverMap");
            f.LicenseNumber = r.p("LicenseNumber");
        } else {
            f.GroupName = r.p("GroupName");
            f.RealName = r.p("Name");
            f.Principal = r.p("Name");
            f.PrincipalTel = r.p("UserPhone");
            f.Phone = r.p("S_Phone");
            f.Sex = r.p("Sex");
            f.IDnumber = r.p("IDnumber");
            f.FrontCard = r.p("FrontCard");
            f.BackCard = r.p("BackCard");
            f.CoverMap = "";
        }
        User u = new User();
        u.Id = st.guid();
        u.Phone = phone;
        u.Name = f.Principal;
        u.FacilitatorId = f.Id;
        f.UserId = u.Id;
        st.table(Facilitator.class).put(f.Id, f);
        st.table(User.class).put(u.Id, u);
        return Answer.ok("提交成功，请等待平台审核");
    }

    /** GetAllOccupationList(Type): the occupations listed for that Type. */
    private Object occupations(Req r) {
        int type = r.pInt("Type", -1);
        List<Map<String, Object>> data = new ArrayList<>();
        for (Occupation o : st.table(Occupation.class).values()) {
            if (!o.Types.contains(type)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("OccupationID", o.OccupationID);
            m.put("OccupationName", o.OccupationName);
            m.put("Icon", nz(o.Icon));
            data.add(m);
        }
        return Answer.ok("数据返回成功").with("Data", data);
    }

    /** GetRegionList(RegionID): the children of a region ("1" = the provinces). */
    private Object regions(Req r) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Region g : st.children(r.p("RegionID"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("RegionId", g.RegionId);
            m.put("RegionName", g.RegionName);
            data.add(m);
        }
        return Answer.ok("数据返回成功").with("Data", data);
    }

    /** GetFacilitatorInfo(Id): one merchant, flat beside Message (BusinessInfoBean / BusinessDetailBean). */
    private Object facilitatorInfo(Req r) {
        Facilitator f = st.facilitator(r.p("Id"));
        if (f == null) return Answer.fail("商家不存在");
        Region area = st.region(nz(f.AreaId));
        return Answer.ok("数据返回成功")
                .with("Id", f.Id).with("UserId", f.UserId).with("Name", nz(f.Name))
                .with("Logo", Store.fileUrl(f.HeadImg)).with("Phone", nz(f.Phone)).with("Address", nz(f.Address))
                .with("Abstract", nz(f.Abstract)).with("CoverMap", Store.first(f.CoverMap))
                .with("Identity", f.Identity).with("IdentityName", st.occupationName(f.Identity))
                .with("region", nz(f.AreaId)).with("regionname", area == null ? "" : area.RegionName)
                .with("Tag", nz(f.Tag)).with("licenseImg", Store.fileUrl(f.LicenseImg))
                .with("Principal", nz(f.Principal)).with("PrincipalTel", nz(f.PrincipalTel))
                .with("ToUserProp", f.ToUserProp).with("Status", f.Status)
                .with("Data", Store.fileUrls(f.CoverMap));
    }

    /**
     * UpdateFacilitatorInfo(Id, Address, Phone, AreaId, CoverMap, HeadImg, Name, Principal, PrincipalTel):
     * the texts are stored as sent; an empty AreaId / CoverMap / HeadImg keeps the stored one.
     */
    private Object updateFacilitator(Req r) {
        Facilitator f = st.facilitator(r.p("Id"));
        if (f == null) return Answer.fail("商家不存在");
        if (r.has("AreaId") && st.region(r.p("AreaId")) == null) return Answer.fail("地区不存在");
        f.Address = r.p("Address");
        f.Phone = r.p("Phone");
        f.Name = r.p("Name");
        f.Principal = r.p("Principal");
        f.PrincipalTel = r.p("PrincipalTel");
        if (r.has("AreaId")) f.AreaId = r.p("AreaId");
        if (r.has("CoverMap")) f.CoverMap = Store.fileId(r.p("CoverMap"));
        if (r.has("HeadImg")) f.HeadImg = Store.fileId(r.p("HeadImg"));
        return Answer.ok("修改成功");
    }

    /** The city of a region: an area's parent, a city itself ("" for a province or none). */
    String cityOf(Region g) {
        if (g == null || g.ParentId.equals("1")) return "";
        Region parent = st.region(g.ParentId);
        return parent != null && parent.ParentId.equals("1") ? g.RegionId : g.ParentId;
    }

    static String nz(String s) { return s == null ? "" : s; }
}
