/*
 * Registers the trend, comment, article and show handlers on the server, reading and changing its
 * in-memory tables. List handlers copy each row, add its author and counts, and then page the
 * result; only comments with an empty parent_id count as top-level comments. The like and delete
 * handlers share toggle and remove, which need a logged-in caller and change the stored rows in
 * place.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Posts and articles: the trend feed (of a series when asked) with likes and deletion, trend
 * comments with replies and likes, articles (超文) with their series' goods and articles, and
 * likes and deletion of shows (秀记). Lists are paged by page/size.
 */
public class ContentApi {

    static void register(StubServer server) {
        server.on("getDynamic", request -> {
            String series = request.param("series_id");
            ArrayNode trends = StubServer.JSON.createArrayNode();
            for (JsonNode row : server.table("trends")) {
                if (series == null || series.isEmpty() || series.equals(row.path("series_id").asText())) {
                    trends.add(trend(server, (ObjectNode) row, request.user));
                }
            }
            return StubServer.page(trends, request);
        });
        server.on("dynamicLike", request -> toggle(server, "trends", "trend_likes", "dynamic_id",
                request.required("dynamic_id", "缺少动态"), request.requireUser()));
        server.on("delDynamic", request -> {
            ObjectNode trend = server.find("trends", "id", request.required("dynamic_id", "缺少动态"));
            return remove(server, "trends", trend, request.requireUser(), "动态不存在");
        });
        server.on("getDynamicCommentList", request -> {
            List<JsonNode> rows = new ArrayList<>();
            for (JsonNode row : GoodsApi.where(server, "comments", "dynamic_id", request.required("dynamic_id", "缺少动态"))) {
                if (row.path("parent_id").asText().isEmpty()) {
                    rows.add(comment(server, (ObjectNode) row, request.user));
                }
            }
            return StubServer.page(rows, request);
        });
        server.on("dynamicComment", request -> {
            String id = request.required("dynamic_id", "缺少动态");
            if (server.find("trends", "id", id) == null) {
                throw ApiError.bad("动态不存在");
            }
            return addComment(server, request, id, "");
        });
        server.on("dynamicCommentReply", request -> {
            ObjectNode parent = server.find("comments", "id", request.required("comment_id", "缺少评论"));
            if (parent == null) {
                throw ApiError.bad("评论不存在");
            }
            return addComment(server, request, parent.path("dynamic_id").asText(), parent.path("id").asText());
        });
        server.on("dynamicCommentLike", request -> toggle(server, "comments", "comment_likes", "comment_id",
                request.required("comment_id", "缺少评论"), request.requireUser()));
        server.on("getContentDetails", request -> {
            ObjectNode article = server.find("articles", "id", request.required("id", "缺少文章"));
            if (article == null) {
                throw ApiError.bad("文章不存在");
            }
            String series = article.path("series_id").asText();
            ObjectNode detail = article.deepCopy().put("goods_series_id", series);
            detail.putArray("goods").addAll(GoodsApi.where(server, "goods", "series_id", series));
            ArrayNode chaos = detail.putArray("chaos");
            for (JsonNode other : GoodsApi.where(server, "articles", "series_id", series)) {
                if (other != article && chaos.size() < 5) {
                    chaos.addObject().put("id", other.path("id").asText()).put("title", other.path("title").asText())
                            .put("photo", other.path("photo").asText());
                }
            }
            return detail;
        });
        server.on("getChaosSeriesList", request -> StubServer.page(
                GoodsApi.where(server, "articles", "series_id", request.required("series_id", "缺少系列")), request));
        server.on("showLike", request -> toggle(server, "shows", "show_likes", "show_id",
                request.required("show_id", "缺少秀记"), request.requireUser()));
        server.on("delShow", request ->
                remove(server, "shows", server.find("shows", "id", request.required("id", "缺少秀记")), request.requireUser(), "秀记不存在"));
    }

    /** The trend with its author, comment count and whether the caller likes it. */
    static ObjectNode trend(StubServer server, ObjectNode row, ObjectNode caller) {
        ObjectNode author = server.find("users", "user_id", row.path("user_id").asText());
        int comments = 0;
        for (JsonNode comment : GoodsApi.where(server, "comments", "dynamic_id", row.path("id").asText())) {
            comments += comment.path("parent_id").asText().isEmpty() ? 1 : 0;
        }
        return row.deepCopy().put("title", row.path("content").asText())
                .put("nickname", author.path("nickname").asText()).put("head_img", author.path("head_img").asText())
                .put("comment_count", comments).put("is_my_like", liked(server, "trend_likes", "dynamic_id", row, caller));
    }

    /** The comment with its author, reply and like counts and whether the caller likes it. */
    static ObjectNode comment(StubServer server, ObjectNode row, ObjectNode caller) {
        ObjectNode author = server.find("users", "user_id", row.path("comment_user_id").asText());
        String id = row.path("id").asText();
        return row.deepCopy().put("nickname", author.path("nickname").asText()).put("head_img", author.path("head_img").asText())
                .put("reply_count", GoodsApi.where(server, "comments", "parent_id", id).size())
                .put("comment_like_count", GoodsApi.where(server, "comment_likes", "comment_id", id).size())
                .put("is_comment_like_count", liked(server, "comment_likes", "comment_id", row, caller));
    }

    static int liked(StubServer server, String likes, String key, JsonNode row, ObjectNode caller) {
        for (JsonNode like : GoodsApi.where(server, likes, key, row.path("id").asText())) {
            if (caller != null && like.path("user_id").asText().equals(caller.path("user_id").asText())) {
                return 1;
            }
        }
        return 0;
    }

    /** Likes the row for the caller, or takes the like back; a like_count on the row follows. */
    static Object toggle(StubServer server, String table, String likes, String key, String id, ObjectNode caller) {
        ObjectNode row = server.find(table, "id", id);
        if (row == null) {
            throw ApiError.bad("内容不存在");
        }
        ArrayNode all = server.table(likes);
        int was = liked(server, likes, key, row, caller);
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path(key).asText().equals(id) && all.get(i).path("user_id").asText().equals(caller.path("user_id").asText())) {
                all.remove(i);
            }
        }
        if (was == 0) {
            all.addObject().put(key, id).put("user_id", caller.path("user_id").asText());
        }
        if (row.has("like_count")) {
            row.put("like_count", row.path("like_count").asInt() + (was == 0 ? 1 : -1));
        }
        return null;
    }

    /** Deletes the caller's own row. */
    static Object remove(StubServer server, String table, ObjectNode row, ObjectNode caller, String missing) {
        if (row == null) {
            throw ApiError.bad(missing);
        }
        if (!row.path("user_id").asText().equals(caller.path("user_id").asText())) {
            throw ApiError.bad("只能删除自己的内容");
        }
        server.table(table).remove(indexOf(server.table(table), row));
        return null;
    }

    private static int indexOf(ArrayNode rows, JsonNode row) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == row) {
                return i;
            }
        }
        return -1;
    }

    /** A comment (or, under a parent, a reply) by the caller, with its pictures as annex. */
    static Object addComment(StubServer server, Request request, String dynamicId, String parentId) {
        ObjectNode user = request.requireUser();
        String content = request.required("content", "请输入评论内容");
        List<String> photos = new ArrayList<>();
        for (Request.Upload upload : request.files.values()) {
            photos.add(server.store(upload));
        }
        server.table("comments").insert(0, StubServer.JSON.createObjectNode().put("id", server.nextId("comments", "id"))
                .put("dynamic_id", dynamicId).put("parent_id", parentId).put("comment_user_id", user.path("user_id").asText())
                .put("content", content).put("annex", String.join("|", photos)).put("type", photos.isEmpty() ? 0 : 1)
                .put("time_tran", "刚刚").put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
        return null;
    }
}
