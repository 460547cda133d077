/*
 * Registers the account and user-area endpoints on the given StubServer; each is a lambda that
 * reads and changes the server's in-memory tables (users, codes, follows, feedbacks and others)
 * and returns the reply's data or throws ApiError. A phone login removes the stored code, so a
 * code works once, and gives a known user a fresh token. Without a phone, login accepts only the
 * user_id and token already stored, else status "-2"; logout ends that by replacing the token.
 * addAttention toggles one from-to row in follows, and profile, getMyFriend and the fan and
 * attention lists count or match those rows. profile returns a deep copy with follow counts,
 * dropping token and mobile unless the caller is that user. List endpoints filter rows by user_id
 * and an optional type through rows and mine, then cut them with StubServer.page.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Accounts and the user area: sign-in by phone with a code it makes (and prints), or again with
 * a kept token, registration, profiles, follows
 * (mutual follows are friends), sign-out, feedback, messages, wallet and income rows, a user's
 * 秀记, the newest version and diamond-membership orders.
 */
public class UserApi {

    static void register(StubServer server) {
        server.on("getCode", request -> {
            String phone = request.required("phone", "请输入手机号");
            String code = String.format("%06d", new Random().nextInt(1000000));
            ObjectNode row = server.find("codes", "mobile", phone);
            (row == null ? server.table("codes").addObject().put("mobile", phone) : row).put("code", code);
            System.out.println("stand-in server: sign-in code for " + phone + ": " + code);
            return null;
        });
        server.on("login", request -> {
            String phone = request.param("phone");
            if (phone != null) {
                ObjectNode code = server.find("codes", "mobile", phone);
                if (code == null || !code.path("code").asText().equals(request.required("code", "请输入验证码"))) {
                    throw ApiError.bad("验证码错误");
                }
                code.remove("code");
                ObjectNode known = server.find("users", "mobile", phone);
                // A number that no user has comes back without a user id, to register.
                return known == null ? StubServer.JSON.createObjectNode().put("mobile", phone)
                        : known.put("token", UUID.randomUUID().toString());
            }
            ObjectNode user = server.find("users", "user_id", request.param("user_id"));
            if (user == null || !user.path("token").asText().equals(request.param("token"))) {
                throw new ApiError("-2", "登录已过期,请重新登录");
            }
            return user;
        });
        server.on("register", request -> {
            String phone = request.required("phone", "请输入手机号");
            String nickname = request.required("nickname", "请输入昵称");
            Request.Upload image = request.files.get("image");
            if (image == null) {
                throw ApiError.bad("请上传头像");
            }
            if (server.find("users", "mobile", phone) != null) {
                throw ApiError.bad("该手机号已注册");
            }
            ObjectNode user = server.table("users").addObject();
            user.put("user_id", server.nextId("users", "user_id"));
            user.put("token", UUID.randomUUID().toString());
            user.put("mobile", phone);
            user.put("nickname", nickname);
            user.put("head_img", server.store(image));
            user.put("openid", request.param("openid"));
            user.put("channel_name", request.param("channel_name"));
            user.put("is_perfect", 1);
            user.put("grade", 1);
            user.put("invite_code", user.get("user_id").asText() + "X");
            return user;
        });
        server.on("perfectData", request -> {
            ObjectNode user = request.requireUser();
            String nickname = request.required("nickname", "请输入昵称");
            Request.Upload image = request.files.get("image");
            if (image == null) {
                throw ApiError.bad("请上传头像");
            }
            user.put("nickname", nickname);
            user.put("head_img", server.store(image));
            user.put("is_perfect", 1);
            return user;
        });
        server.on("userDetails", request -> {
            String id = request.param("user_id") != null ? request.param("user_id") : request.requireUser().path("user_id").asText();
            ObjectNode user = server.find("users", "user_id", id);
            if (user == null) {
                throw ApiError.bad("用户不存在");
            }
            return profile(server, user, request.user);
        });
        server.on("userPerfectData", request -> {
            ObjectNode user = request.requireUser();
            String nickname = request.param("nickname");
            Request.Upload image = request.files.get("image");
            if (nickname == null && image == null) {
                throw ApiError.bad("没有要修改的资料");
            }
            if (nickname != null) {
                user.put("nickname", request.required("nickname", "请输入昵称"));
            }
            if (image != null) {
                user.put("head_img", server.store(image));
            }
            return null;
        });
        server.on("addAttention", request -> {
            String from = request.requireUser().path("user_id").asText();
            String to = request.required("user_id_to", "请选择用户");
            if (server.find("users", "user_id", to) == null || to.equals(from)) {
                throw ApiError.bad("不能关注该用户");
            }
            ArrayNode follows = server.table("follows");
            for (int i = 0; i < follows.size(); i++) {
                if (from.equals(follows.get(i).path("from").asText()) && to.equals(follows.get(i).path("to").asText())) {
                    follows.remove(i);
                    return null;
                }
            }
            follows.addObject().put("from", from).put("to", to);
            return null;
        });
        server.on("logout", request -> {
            request.requireUser().put("token", UUID.randomUUID().toString());
            return null;
        });
        server.on("versionUpdate", request -> server.object("version"));
        server.on("diamondUserPay", request -> {
            ObjectNode user = request.requireUser();
            String payType = request.param("pay_type");
            if (!"1".equals(payType) && !"2".equals(payType)) {
                throw ApiError.bad("请选择支付方式");
            }
            ObjectNode order = server.table("orders").addObject();
            order.put("id", server.nextId("orders", "id"));
            String number = "D" + order.get("id").asText();
            order.put("order_number", number).put("user_id", user.path("user_id").asText())
                    .put("pay_type", payType).put("amount", "299.00").put("status", "unpaid");
            return StubServer.JSON.createObjectNode().put("pay_info", "1".equals(payType)
                    ? "out_trade_no=" + number + "&total_amount=299.00&subject=钻石会员"
                    : "{\"prepayid\":\"" + number + "\",\"package\":\"Sign=WXPay\"}");
        });
        server.on("getMyFriend", request -> {
            String id = request.requireUser().path("user_id").asText();
            List<JsonNode> friends = new ArrayList<>();
            for (JsonNode user : server.table("users")) {
                String other = user.path("user_id").asText();
                if (follows(server, id, other) && follows(server, other, id)) {
                    friends.add(profile(server, (ObjectNode) user, request.user));
                }
            }
            return StubServer.page(friends, request);
        });
        for (String[] side : new String[][]{{"getFanUser", "to", "from"}, {"getAttentionUser", "from", "to"}}) {
            server.on(side[0], request -> {
                String id = request.required("user_id", "请选择用户");
                List<JsonNode> users = new ArrayList<>();
                for (JsonNode follow : server.table("follows")) {
                    if (id.equals(follow.path(side[1]).asText())) {
                        users.add(profile(server, server.find("users", "user_id", follow.path(side[2]).asText()), request.user));
                    }
                }
                return StubServer.page(users, request);
            });
        }
        server.on("postTip", request -> {
            String from = request.requireUser().path("user_id").asText();
            String to = request.required("user_id", "请选择用户");
            String type = request.required("type", "请选择举报原因");
            String content = request.required("content", "请填写举报内容");
            server.table("tips").addObject().put("from", from).put("user_id", to).put("type", type)
                    .put("user_type", request.param("user_type")).put("content", content);
            return null;
        });
        server.on("postUserFeedback", request -> {
            ObjectNode user = request.requireUser();
            String content = request.required("content", "请填写反馈内容");
            if (request.files.size() > 4) {
                throw ApiError.bad("最多上传4张图片");
            }
            List<String> photos = new ArrayList<>();
            for (Request.Upload upload : request.files.values()) {
                photos.add(server.store(upload));
            }
            ObjectNode row = StubServer.JSON.createObjectNode().put("id", server.nextId("feedbacks", "id"))
                    .put("user_id", user.path("user_id").asText()).put("content", content)
                    .put("photo", String.join("|", photos)).put("reply", "")
                    .put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            server.table("feedbacks").insert(0, row);
            return null;
        });
        server.on("getUserFeedbackList", request -> StubServer.JSON.createObjectNode()
                .set("list", StubServer.page(mine(server, "feedbacks", request, null), request)));
        server.on("getMessageListByType", request -> StubServer.page(mine(server, "messages", request, request.param("type")), request));
        server.on("walletDetail", request -> StubServer.page(mine(server, "wallet", request, request.param("type")), request));
        server.on("tributeIncome", request -> StubServer.page(mine(server, "incomes", request, request.param("type")), request));
        server.on("getShow", request -> {
            String id = request.param("user_id") != null ? request.param("user_id") : request.requireUser().path("user_id").asText();
            ArrayNode shows = StubServer.JSON.createArrayNode();
            for (JsonNode row : rows(server, "shows", id, request.param("type"))) {
                ObjectNode author = server.find("users", "user_id", row.path("user_id").asText());
                shows.add(((ObjectNode) row.deepCopy()).put("nickname", author.path("nickname").asText()).put("head_img", author.path("head_img").asText())
                        .put("is_my_like", ContentApi.liked(server, "show_likes", "show_id", row, request.user)));
            }
            return StubServer.page(shows, request);
        });
    }

    /** The user as others see them (no token or phone unless it is the caller), with follow counts. */
    static ObjectNode profile(StubServer server, ObjectNode user, ObjectNode caller) {
        String id = user.path("user_id").asText();
        String callerId = caller == null ? null : caller.path("user_id").asText();
        ObjectNode copy = user.deepCopy();
        if (!id.equals(callerId)) {
            copy.remove("token");
            copy.remove("mobile");
        }
        int fans = 0;
        int attention = 0;
        for (JsonNode follow : server.table("follows")) {
            fans += id.equals(follow.path("to").asText()) ? 1 : 0;
            attention += id.equals(follow.path("from").asText()) ? 1 : 0;
        }
        return copy.put("fans_count", fans).put("attention_count", attention)
                .put("is_attention", follows(server, callerId, id) ? 1 : 0);
    }

    static boolean follows(StubServer server, String from, String to) {
        for (JsonNode follow : server.table("follows")) {
            if (follow.path("from").asText().equals(from) && follow.path("to").asText().equals(to)) {
                return true;
            }
        }
        return false;
    }

    /** The caller's rows of the table, of the type when one is given. */
    static List<JsonNode> mine(StubServer server, String table, Request request, String type) {
        return rows(server, table, request.requireUser().path("user_id").asText(), type);
    }

    /** The user's rows of the table, of the type when one is given. */
    static List<JsonNode> rows(StubServer server, String table, String userId, String type) {
        List<JsonNode> rows = new ArrayList<>();
        for (JsonNode row : server.table(table)) {
            if (userId.equals(row.path("user_id").asText()) && (type == null || type.equals(row.path("type").asText()))) {
                rows.add(row);
            }
        }
        return rows;
    }
}
