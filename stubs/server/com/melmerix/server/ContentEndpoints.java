// Stand-in for the app's backend server: posts (动态), cases, discounts, wedding packages, wedding-case material, the invite H5 pages.
package com.melmerix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melmerix.server.Store.Facilitator;
import com.melmerix.server.Store.User;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.melmerix.server.MerchantData.*;

public class ContentEndpoints implements StubServer.Area {
    /** A post of a merchant's user. FileType 1 pictures (FilesId), 2 video (FilesId the video, CoverImg its cover). */
    public static class Post { public String Id, UserId, FacilitatorId, Title, Content, FilesId, CoverImg, CreateTime; public int FileType, Sort, Browse; }

    public static class Comment { public String Id, PostId, PeopleId, Content, CreateTime; }

    /** A like (Id = post/user) or a follow (Id = user/followed). */
    public static class Like { public String Id; }

    public static class Follow { public String Id; }

    /** A merchant's case (Type 1 pictures, 2 video). */
    public static class Case { public String Id, FacilitatorId, CoverMap, LogTitle, LogContent, Imgs, Videos, CreateTime; public int Type, Sort; }

    /** A discount: Caption is the coupon picture. */
    public static class Discount { public String Id, FacilitatorId, Discount, Caption, CreateTime; public int Sort; }

    /** A platform wedding package (seeded) with its pictures by area of the venue. */
    public static class WeddingPackage { public String Id, Name, CoverMap, PresentPrice, Label, Type, Content; public List<PackageArea> Areas; }

    public static class PackageArea { public String AreaId, AreaName; public List<String> Images; }

    public static class Evaluation { public String Id, SchemeId, PeopleId, Content, Image, CreateTime; }

    /** Platform wedding-case material (seeded). TId its title (tab), TypeName its type (filter). Type 1 video, 2 pictures. */
    public static class Material { public String Id, TId, TypeName, Title, Content, Images, Source, CreateTime; public int SourceType, Type, Times; }

    public static class MaterialTitle { public String Id, Name; public List<String> Types; }

    /** A user's bookmark of material (Id = user/material). */
    public static class Fav { public String Id, UserId, MaterialId, TitleId, CreateTime; }

    private Store st;

    @Override
    public void register(StubServer s) {
        st = s.store();
        for (JsonElement e : seedArray("weddingPackages")) {
            WeddingPackage p = StubServer.GSON.fromJson(e, WeddingPackage.class);
            p.Id = st.nextId();
            p.CoverMap = st.image(p.CoverMap);
            for (PackageArea a : p.Areas) {
                a.AreaId = st.nextId();
                for (int i = 0; i < a.Images.size(); i++) a.Images.set(i, st.image(a.Images.get(i)));
            }
            st.table(WeddingPackage.class).put(p.Id, p);
        }
        for (JsonElement e : seedArray("materialTitles")) {
            JsonObject o = e.getAsJsonObject();
            MaterialTitle t = StubServer.GSON.fromJson(o, MaterialTitle.class);
            t.Id = st.nextId();
            st.table(MaterialTitle.class).put(t.Id, t);
            for (JsonElement me : o.getAsJsonArray("Items")) {
                Material m = StubServer.GSON.fromJson(me, Material.class);
                m.Id = st.nextId(); m.TId = t.Id;
                List<String> imgs = new ArrayList<>();
                for (String c : m.Images.split(",")) imgs.add(st.image(c.trim()));
                m.Images = String.join(",", imgs);
                st.table(Material.class).put(m.Id, m);
            }
        }
        s.on("GetDynamicList", this::posts);
        s.on("GetDynamicInfo", this::post);
        s.on("AddDynamic", this::addPost);
        s.on("DelDynamic", r -> {
            Post p = st.table(Post.class).remove(r.p("DynamicID"));
            if (p == null) return Answer.fail("动态不存在");
            st.table(Comment.class).values().removeIf(c -> c.PostId.equals(p.Id));
            st.table(Like.class).keySet().removeIf(k -> k.startsWith(p.Id + "/"));
            return Answer.ok("删除成功");
        });
        s.on("DynamicMove", r -> move(r, Post.class, p -> p.FacilitatorId, p -> p.Sort, (p, v) -> p.Sort = v));
        s.on("AddComments", this::comment);
        s.on("DelComments", r -> {
            Comment c = st.table(Comment.class).get(r.p("CommentsID"));
            if (c == null) return Answer.fail("评论不存在");
            if (!c.PeopleId.equals(r.p("CommentserId"))) return Answer.fail("只能删除自己的评论");
            st.table(Comment.class).remove(c.Id);
            return Answer.ok("删除成功");
        });
        s.on("AddDelGivethumb", this::like);
        s.on("UserFollow", r -> follow(r, true));
        s.on("DeleteUserFollow", r -> follow(r, false));
        s.on("CaseInfoInfoList", this::cases);
        s.on("CaseInfoInfo", this::caseInfo);
        s.on("AddCaseInfoInfo", this::addCase);
        s.on("DelCaseInfoInfo", r -> {
            Case c = st.table(Case.class).get(r.p("CaseID"));
            if (c == null || !c.FacilitatorId.equals(r.p("FacilitatorId"))) return Answer.fail("案例不存在");
            st.table(Case.class).remove(c.Id);
            return Answer.ok("删除成功");
        });
        s.on("CaseMove", r -> move(r, Case.class, c -> c.FacilitatorId, c -> c.Sort, (c, v) -> c.Sort = v));
        s.on("GetFacilitatorBasicPreferences", this::discounts);
        s.on("CreateFacilitatorBasicPreferences", this::addDiscount);
        s.on("DeleteFacilitatorBasicPreferences", r -> st.table(Discount.class).remove(r.p("Id")) == null
                ? Answer.fail("优惠不存在") : Answer.ok("删除成功"));
        s.on("BasicPreMoveBLL", r -> move(r, Discount.class, d -> d.FacilitatorId, d -> d.Sort, (d, v) -> d.Sort = v));
        s.on("GetWeddingPackageList", this::packages);
        s.on("GetWeddingPackageInfo", this::packageInfo);
        s.on("GetWeddingPackageAreaImg", this::packageImages);
        s.on("GetWeddingPackageVideoCaseList", r -> st.table(WeddingPackage.class).get(r.p("Id")) == null
                ? Answer.fail("套餐不存在") : Answer.ok("数据返回成功").with("Data", new ArrayList<>()));
        s.on("GetWeddingPackageEvaluateList", this::evaluations);
        s.on("CreateWeddingPackageEvaluate", this::evaluate);
        s.on("DeleteWeddingPackageEvaluate", r -> st.table(Evaluation.class).remove(r.p("Id")) == null
                ? Answer.fail("评论不存在") : Answer.ok("删除成功"));
        s.on("GetMaterialTitleByApp", r -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (MaterialTitle t : st.table(MaterialTitle.class).values()) rows.add(m("Id", t.Id, "Name", t.Name));
            return Answer.ok("数据返回成功").with("Result", rows);
        });
        s.on("GetMaterialTypeByApp", r -> {
            MaterialTitle t = st.table(MaterialTitle.class).get(r.p("Id"));
            if (t == null) return Answer.fail("分类不存在");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (String type : t.Types) rows.add(m("Id", type, "Name", type));
            return Answer.ok("数据返回成功").with("Result", rows);
        });
        s.on("GetMaterialListByApp", this::materials);
        s.on("GetMaterialDetailforPlatByApp", this::material);
        s.on("AddOrCancelFav", this::fav);
        s.on("/share/yqzqshare.aspx", r -> html("邀请好友", "<p>邀请同行入驻平台，一起接单。</p>"
                + "<p><a href=\"share://wx\">分享给微信好友</a></p><p><a href=\"share://record\">查看邀请记录</a></p>"));
    }

    private static Object html(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title
                + "</h2>" + body + "</body></html>";
        return new StubServer.Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Moves an item of a merchant's list (Id, type 0 up / 1 down) by swapping Sort with its neighbour. */
    private <T> Object move(Req r, Class<T> type, java.util.function.Function<T, String> owner, java.util.function.ToIntFunction<T> sort,
                            java.util.function.ObjIntConsumer<T> setSort) {
        T item = st.table(type).get(r.p("Id"));
        if (item == null) return Answer.fail("内容不存在");
        List<T> list = filter(st.table(type).values(), x -> owner.apply(x).equals(owner.apply(item)));
        list.sort(Comparator.comparingInt(sort));
        int i = list.indexOf(item), j = r.p("type").equals("0") ? i - 1 : i + 1;
        if (j < 0) return Answer.ok("已经是第一条了");
        if (j >= list.size()) return Answer.ok("已经是最后一条了");
        T other = list.get(j);
        int a = sort.applyAsInt(item), b = sort.applyAsInt(other);
        setSort.accept(item, b == a ? (j < i ? a - 1 : a + 1) : b);
        setSort.accept(other, a);
        return Answer.ok("");
    }

    /** The Sort that puts a new item first in its owner's list. */
    private <T> int first(Class<T> type, java.util.function.Predicate<T> same, java.util.function.ToIntFunction<T> sort) {
        int min = 0;
        for (T x : filter(st.table(type).values(), same)) min = Math.min(min, sort.applyAsInt(x) - 1);
        return min;
    }

    private static String timeLag(String time) {
        try {
            long min = (System.currentTimeMillis() - new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()) / 60000;
            return min < 1 ? "刚刚" : min < 60 ? min + "分钟前" : min < 1440 ? min / 60 + "小时前" : min / 1440 + "天前";
        } catch (Exception e) {
            return "";
        }
    }

    private int count(Class<?> type, String prefix) {
        int n = 0;
        for (String k : st.table(type).keySet()) if (k.startsWith(prefix)) n++;
        return n;
    }

    private String fileUrls(String ids) { return String.join(",", Store.fileUrls(ids)); }

    private Map<String, Object> postRow(Post p, String viewer) {
        Facilitator f = st.facilitator(p.FacilitatorId);
        int[] size = size(st, p.CoverImg);
        int comments = filter(st.table(Comment.class).values(), c -> c.PostId.equals(p.Id)).size();
        return m("DynamicID", p.Id, "ObjectId", p.UserId, "FileType", p.FileType, "CoverImg", Store.fileUrl(p.CoverImg),
                "Content", p.Content, "Title", p.Title, "DynamicerName", f == null ? "" : nz(f.Name),
                "DynamicerHeadportrait", f == null ? "" : Store.fileUrl(f.HeadImg), "OccupationCode", f == null ? "" : st.occupationName(f.Identity),
                "CoverImg_Width", String.valueOf(size[0]), "CoverImg_Height", String.valueOf(size[1]), "BrowseCount", p.Browse,
                "GivethumbCount", count(Like.class, p.Id + "/"), "ShareCount", 0, "CommentsCount", comments,
                "CorpName", f == null ? "" : nz(f.Name), "FileId", p.FilesId, "State", st.table(Like.class).containsKey(p.Id + "/" + viewer) ? 1 : 0,
                "CreateTime", p.CreateTime, "TimeLag", timeLag(p.CreateTime));
    }

    /** GetDynamicList(UserId = viewer, GetUserId = merchant (or user) whose posts, GetFileType 0 all / 1 / 2, PageIndex, PageCount). */
    private Object posts(Req r) {
        String owner = r.p("GetUserId");
        int type = r.pInt("GetFileType", 0);
        List<Post> all = filter(st.table(Post.class).values(), p -> (owner.isEmpty() || owner.equals(p.FacilitatorId) || owner.equals(p.UserId))
                && (type == 0 || p.FileType == type));
        all.sort(Comparator.comparingInt(p -> p.Sort));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Post p : page(all, r.pInt("PageIndex", 1), r.pInt("PageCount", 20))) rows.add(postRow(p, r.p("UserId")));
        return Answer.ok("数据返回成功").with("TotalCount", all.size()).with("Total", all.size()).with("Data", rows);
    }

    /** GetDynamicInfo(UserId = viewer, DynamicID): the post (counted as browsed) with its comments, the viewer's like and follow. */
    private Object post(Req r) {
        Post p = st.table(Post.class).get(r.p("DynamicID"));
        if (p == null) return Answer.fail("动态不存在");
        p.Browse++;
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Comment c : st.table(Comment.class).values()) {
            if (!c.PostId.equals(p.Id)) continue;
            Facilitator f = fac(st, c.PeopleId);
            User u = st.user(c.PeopleId);
            comments.add(m("CommentsID", c.Id, "CommentsPeopleId", c.PeopleId, "CommentsPeopleName", u == null ? "" : f == null ? u.Phone : nz(f.Name),
                    "CommentsPeopleHeadportrait", f == null ? "" : Store.fileUrl(f.HeadImg), "Content", c.Content, "CreateTime", c.CreateTime));
        }
        return Answer.ok("数据返回成功").withFields(postRow(p, r.p("UserId")))
                .with("FileUrl", fileUrls(p.FilesId)).with("FollowState", st.table(Follow.class).containsKey(r.p("UserId") + "/" + p.UserId) ? 1 : 0)
                .with("Data", comments);
    }

    /** AddDynamic(UserID, Title, Content, FilesId, CoverImg, FileType 1 pictures / 2 video); credits the FBDT task points. */
    private Object addPost(Req r) {
        User u = st.user(r.p("UserID"));
        int type = r.pInt("FileType", 1);
        String files = ids(r.p("FilesId"));
        if (u == null) return Answer.fail("请先登录");
        if (files.isEmpty()) return Answer.fail(type == 2 ? "请上传视频" : "请上传图片");
        if (type != 1 && type != 2) return Answer.fail("类型错误");
        Post p = new Post();
        p.Id = st.nextId(); p.UserId = u.Id; p.FacilitatorId = u.FacilitatorId; p.Title = r.p("Title"); p.Content = r.p("Content");
        p.FilesId = files; p.FileType = type; p.CreateTime = Store.now();
        p.CoverImg = r.has("CoverImg") ? Store.fileId(r.p("CoverImg")) : type == 1 ? files.split(",")[0] : "";
        p.Sort = first(Post.class, x -> x.FacilitatorId.equals(p.FacilitatorId), x -> x.Sort);
        st.table(Post.class).put(p.Id, p);
        earn(st, p.FacilitatorId, "FBDT");
        return Answer.ok("发布成功");
    }

    private Object comment(Req r) {
        Post p = st.table(Post.class).get(r.p("DynamicId"));
        if (p == null) return Answer.fail("动态不存在");
        if (!r.has("CommentserId")) return Answer.fail("请先登录");
        if (!r.has("Content")) return Answer.fail("请输入评论内容");
        Comment c = new Comment();
        c.Id = st.nextId(); c.PostId = p.Id; c.PeopleId = r.p("CommentserId"); c.Content = r.p("Content"); c.CreateTime = Store.now();
        st.table(Comment.class).put(c.Id, c);
        return Answer.ok("评论成功");
    }

    /** AddDelGivethumb(DynamicId, GivethumberId): likes the post, or takes the like back. */
    private Object like(Req r) {
        Post p = st.table(Post.class).get(r.p("DynamicId"));
        if (p == null) return Answer.fail("动态不存在");
        if (!r.has("GivethumberId")) return Answer.fail("请先登录");
        String key = p.Id + "/" + r.p("GivethumberId");
        if (st.table(Like.class).remove(key) != null) return Answer.ok("已取消");
        Like l = new Like();
        l.Id = key;
        st.table(Like.class).put(key, l);
        return Answer.ok("点赞成功");
    }

    private Object follow(Req r, boolean on) {
        if (st.user(r.p("UserId")) == null) return Answer.fail("请先登录");
        if (st.user(r.p("FollowId")) == null) return Answer.fail("用户不存在");
        if (r.p("UserId").equals(r.p("FollowId"))) return Answer.fail("不能关注自己");
        String key = r.p("UserId") + "/" + r.p("FollowId");
        if (!on) return st.table(Follow.class).remove(key) == null ? Answer.fail("尚未关注") : Answer.ok("已取消关注");
        if (st.table(Follow.class).containsKey(key)) return Answer.of(Answer.EXISTS, "已关注");
        Follow f = new Follow();
        f.Id = key;
        st.table(Follow.class).put(key, f);
        return Answer.ok("关注成功");
    }

    /** CaseInfoInfoList(FacilitatorId): the merchant's cases in its order. */
    private Object cases(Req r) {
        List<Case> all = filter(st.table(Case.class).values(), c -> c.FacilitatorId.equals(r.p("FacilitatorId")));
        all.sort(Comparator.comparingInt(c -> c.Sort));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Case c : all) rows.add(caseRow(c));
        return Answer.ok("数据返回成功").with("Data", rows);
    }

    private Map<String, Object> caseRow(Case c) {
        return m("CaseID", c.Id, "Type", c.Type, "CoverMap", Store.fileUrl(c.CoverMap), "LogTitle", c.LogTitle,
                "CreateTime", c.CreateTime, "LogContent", c.LogContent);
    }

    /** CaseInfoInfo(FacilitatorId, CaseID): one case with its picture and video URLs (no bean of the app reads it yet). */
    private Object caseInfo(Req r) {
        Case c = st.table(Case.class).get(r.p("CaseID"));
        if (c == null) return Answer.fail("案例不存在");
        Map<String, Object> data = caseRow(c);
        data.put("FacilitatorId", c.FacilitatorId);
        data.put("FacilitatorName", facName(st, c.FacilitatorId));
        data.put("Imgs", Store.fileUrls(c.Imgs));
        data.put("Videos", Store.fileUrls(c.Videos));
        return Answer.ok("数据返回成功").with("Data", data);
    }

    /** AddCaseInfoInfo(FacilitatorId, CoverMap, LogTitle, LogContent, Imgs, VIDeos); credits the FBAL task points. */
    private Object addCase(Req r) {
        Facilitator f = st.facilitator(r.p("FacilitatorId"));
        String imgs = ids(r.p("Imgs")), videos = ids(r.p("VIDeos"));
        if (f == null) return Answer.fail("请先登录");
        if (!r.has("LogTitle")) return Answer.fail("请输入案例标题");
        if (imgs.isEmpty() && videos.isEmpty()) return Answer.fail("请上传图片或视频");
        Case c = new Case();
        c.Id = st.nextId(); c.FacilitatorId = f.Id; c.LogTitle = r.p("LogTitle"); c.LogContent = r.p("LogContent");
        c.Imgs = imgs; c.Videos = videos; c.Type = videos.isEmpty() ? 1 : 2; c.CreateTime = Store.now();
        c.CoverMap = r.has("CoverMap") ? Store.fileId(r.p("CoverMap")) : imgs.isEmpty() ? "" : imgs.split(",")[0];
        c.Sort = first(Case.class, x -> x.FacilitatorId.equals(f.Id), x -> x.Sort);
        st.table(Case.class).put(c.Id, c);
        earn(st, f.Id, "FBAL");
        return Answer.ok("上传成功");
    }

    /** GetFacilitatorBasicPreferences(FacilitatorId): the merchant's discounts with the coupon picture's size. */
    private Object discounts(Req r) {
        List<Discount> all = filter(st.table(Discount.class).values(), d -> d.FacilitatorId.equals(r.p("FacilitatorId")));
        all.sort(Comparator.comparingInt(d -> d.Sort));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Discount d : all) {
            int[] size = size(st, d.Caption);
            rows.add(m("Id", d.Id, "Discount", d.Discount, "Caption", Store.fileUrl(d.Caption), "Caption_Width", size[0], "Caption_Height", size[1]));
        }
        return Answer.ok("数据返回成功").with("Total", rows.size()).with("Data", rows);
    }

    /** CreateFacilitatorBasicPreferences(FacilitatorId, Discount, Caption = uploaded picture id). */
    private Object addDiscount(Req r) {
        Facilitator f = st.facilitator(r.p("FacilitatorId"));
        String caption = ids(r.p("Caption"));
        if (f == null) return Answer.fail("请先登录");
        if (caption.isEmpty()) return Answer.fail("请上传优惠图片");
        Discount d = new Discount();
        d.Id = st.nextId(); d.FacilitatorId = f.Id; d.Discount = r.p("Discount"); d.Caption = caption.split(",")[0]; d.CreateTime = Store.now();
        d.Sort = first(Discount.class, x -> x.FacilitatorId.equals(f.Id), x -> x.Sort);
        st.table(Discount.class).put(d.Id, d);
        return Answer.ok("发布成功");
    }

    private Map<String, Object> packageRow(WeddingPackage p) {
        return m("Id", p.Id, "CoverMap", Store.fileUrl(p.CoverMap), "Name", p.Name, "PresentPrice", p.PresentPrice, "Label", p.Label);
    }

    /** GetWeddingPackageList(Type 0 = all, PageIndex, PageCount). */
    private Object packages(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (WeddingPackage p : st.table(WeddingPackage.class).values())
            if (r.p("Type").isEmpty() || r.p("Type").equals("0") || r.p("Type").equals(p.Type)) rows.add(packageRow(p));
        return Answer.ok("数据返回成功").with("TotalCount", rows.size()).with("Data", page(rows, r.pInt("PageIndex", 1), r.pInt("PageCount", 20)));
    }

    /** GetWeddingPackageInfo(Type, Id): one package (no bean of the app reads it yet). */
    private Object packageInfo(Req r) {
        WeddingPackage p = st.table(WeddingPackage.class).get(r.p("Id"));
        if (p == null) return Answer.fail("套餐不存在");
        Map<String, Object> data = packageRow(p);
        data.put("Content", p.Content);
        data.put("EvaluateCount", filter(st.table(Evaluation.class).values(), e -> e.SchemeId.equals(p.Id)).size());
        return Answer.ok("数据返回成功").with("Data", data);
    }

    /** GetWeddingPackageAreaImg(SchemeId, AreaId "" / "0" = all areas): the package's pictures by area. */
    private Object packageImages(Req r) {
        WeddingPackage p = st.table(WeddingPackage.class).get(r.p("SchemeId"));
        if (p == null) return Answer.fail("套餐不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        int count = 0;
        for (PackageArea a : p.Areas) {
            if (r.has("AreaId") && !r.p("AreaId").equals("0") && !r.p("AreaId").equals(a.AreaId)) continue;
            List<Map<String, Object>> imgs = new ArrayList<>();
            for (String id : a.Images) imgs.add(m("Image", Store.fileUrl(id)));
            count += imgs.size();
            rows.add(m("AreaId", a.AreaId, "AreaName", a.AreaName, "ImageData", imgs));
        }
        return Answer.ok("数据返回成功").with("ImgCount", count).with("Data", rows);
    }

    private Object evaluations(Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Evaluation e : st.table(Evaluation.class).values()) {
            if (!e.SchemeId.equals(r.p("Id"))) continue;
            Facilitator f = fac(st, e.PeopleId);
            rows.add(0, m("Id", e.Id, "PeopleId", e.PeopleId, "Content", e.Content, "Image", fileUrls(e.Image),
                    "PeopleName", f == null ? "" : nz(f.Name), "PeopleImage", f == null ? "" : Store.fileUrl(f.HeadImg),
                    "PeopleOccupation", f == null ? "" : st.occupationName(f.Identity), "CreateTime", e.CreateTime));
        }
        return Answer.ok("数据返回成功").with("Data", rows);
    }

    /** CreateWeddingPackageEvaluate(PeopleId, Content, Image, SchemeId). */
    private Object evaluate(Req r) {
        if (st.table(WeddingPackage.class).get(r.p("SchemeId")) == null) return Answer.fail("套餐不存在");
        if (st.user(r.p("PeopleId")) == null) return Answer.fail("请先登录");
        if (!r.has("Content")) return Answer.fail("请输入评论内容");
        Evaluation e = new Evaluation();
        e.Id = st.nextId(); e.SchemeId = r.p("SchemeId"); e.PeopleId = r.p("PeopleId"); e.Content = r.p("Content");
        e.Image = ids(r.p("Image")); e.CreateTime = Store.now();
        st.table(Evaluation.class).put(e.Id, e);
        return Answer.ok("评论成功");
    }

    private boolean faved(String userId, String materialId) { return st.table(Fav.class).containsKey(userId + "/" + materialId); }

    /** GetMaterialListByApp(TitleId, TypeId "" = all types, UserId, PageIndex, PageSize): with IsMyMaterial for the user. */
    private Object materials(Req r) {
        List<Material> all = filter(st.table(Material.class).values(), x -> x.TId.equals(r.p("TitleId"))
                && (r.p("TypeId").isEmpty() || r.p("TypeId").equals(x.TypeName)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Material x : page(all, r.pInt("PageIndex", 1), r.pInt("PageSize", 20)))
            rows.add(m("Id", x.Id, "TId", x.TId, "TypeName", x.TypeName, "Title", x.Title, "Content", x.Content,
                    "File", Store.first(x.Images), "Source", x.Source, "SourceType", x.SourceType, "Type", x.Type,
                    "CreateTime", x.CreateTime, "Times", x.Times, "IsMyMaterial", faved(r.p("UserId"), x.Id)));
        return Answer.ok("数据返回成功").with("Total", all.size()).with("Result", rows);
    }

    /** GetMaterialDetailforPlatByApp(Id, UserId, SourceType): the material (counted as viewed) with its picture URLs. */
    private Object material(Req r) {
        Material x = st.table(Material.class).get(r.p("Id"));
        if (x == null) return Answer.fail("素材不存在");
        x.Times++;
        return Answer.ok("数据返回成功").with("Total", 1).with("Result", m("Id", x.Id, "Title", x.Title, "Content", x.Content,
                "DetailImgs", x.Images, "DetailImgsUrl", fileUrls(x.Images), "FileUrl", Store.first(x.Images), "Source", x.Source,
                "SourceType", x.SourceType, "CreateTime", x.CreateTime, "Times", x.Times, "IsMyMaterial", faved(r.p("UserId"), x.Id)));
    }

    /** AddOrCancelFav(UserId, Id = material, PId = title, Type 0 bookmark / 1 remove). */
    private Object fav(Req r) {
        if (st.user(r.p("UserId")) == null) return Answer.fail("请先登录");
        if (st.table(Material.class).get(r.p("Id")) == null) return Answer.fail("素材不存在");
        String key = r.p("UserId") + "/" + r.p("Id");
        if (r.p("Type").equals("1")) return st.table(Fav.class).remove(key) == null ? Answer.fail("尚未收藏") : Answer.ok("已取消收藏");
        if (st.table(Fav.class).containsKey(key)) return Answer.of(Answer.EXISTS, "已收藏");
        Fav f = new Fav();
        f.Id = key; f.UserId = r.p("UserId"); f.MaterialId = r.p("Id"); f.TitleId = r.p("PId"); f.CreateTime = Store.now();
        st.table(Fav.class).put(key, f);
        return Answer.ok("收藏成功");
    }
}
