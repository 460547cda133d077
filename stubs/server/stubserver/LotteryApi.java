/*
 * Registers the lottery handlers over the lotteries, joins, browses, shares, candidate and address
 * tables. Lookups go through lottery, which refuses unknown ids, and own, which also refuses
 * another user's lottery. Listings pass a test to lotteries, which adds the caller's status and
 * counts through withStatus, and then page the result. Every call for details adds a browse row,
 * and publishing or editing stores the posted fields, files and type through save.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Lotteries: the lists, details, joining, publishing and editing, the winner candidates, the
 * people lists, and the delivery addresses used to join. A lottery's "type" is its state
 * (0 cancelled, 1 draft, 2 running, 3 drawn); the caller's "status" in it is worked out from the
 * joins (-2 not joined, -1 joined, 0 not won, 1 won).
 */
public class LotteryApi {

    private static final List<String> FIELDS = Arrays.asList("prize_name", "prize_number", "prize_type",
            "prize_time", "full_count", "goods_introduction", "goods_remark", "prize_luser_id");

    static void register(StubServer server) {
        server.on("getUserShowLotteryList", request -> {
            ObjectNode user = request.requireUser();
            return StubServer.page(lotteries(server, user, row -> row.path("type").asInt() >= 2), request);
        });
        server.on("getLotteryList", request -> {
            ObjectNode user = request.requireUser();
            String type = request.param("type");
            return StubServer.page(lotteries(server, user, row -> same(row, "release_user_id", user, "user_id")
                    && (empty(type) || type.equals(row.path("type").asText()))), request);
        });
        server.on("getUserJoinLotteryList", request -> {
            ObjectNode user = request.requireUser();
            String type = request.param("type");
            List<JsonNode> rows = lotteries(server, user, row -> join(server, row, user) != null);
            rows.removeIf(row -> !empty(type) && !type.equals(row.path("status").asText()));
            return StubServer.page(rows, request);
        });
        server.on("lotteryDetails", request -> {
            ObjectNode user = request.requireUser();
            ObjectNode lottery = lottery(server, request.param("lid"));
            server.table("lottery_browses").addObject().put("lid", lottery.path("id").asText())
                    .put("user_id", user.path("user_id").asText()).put("create_time", now());
            ObjectNode detail = StubServer.JSON.createObjectNode();
            List<JsonNode> joins = where(server, "lottery_joins", "lid", lottery.path("id").asText());
            detail.put("join_count", String.valueOf(joins.size()));
            detail.put("join_user_list", joins.stream().map(join -> person(server, join).path("head_img").asText())
                    .collect(Collectors.joining("|")));
            detail.set("prize_content", withStatus(server, lottery, user));
            ObjectNode mine = join(server, lottery, user);
            detail.set("join_details", mine == null ? StubServer.JSON.createObjectNode() : mine);
            ArrayNode winners = detail.putArray("winning_user");
            if (lottery.path("type").asInt() == 3) {
                joins.stream().filter(join -> "1".equals(join.path("is_winning").asText()))
                        .forEach(join -> winners.add(person(server, join)));
                winners.addAll(candidates(server, lottery));
            }
            return detail;
        });
        server.on("showLottery", request -> {
            ObjectNode lottery = own(server, request, request.param("id"));
            ObjectNode shop = lottery.deepCopy();
            shop.putArray("winning_user").addAll(candidates(server, lottery));
            return shop;
        });
        server.on("statement", request -> server.object("statement"));
        server.on("getLotteryJoinUserList", request -> people(server, "lottery_joins", request));
        server.on("getLotteryBrowseUserList", request -> people(server, "lottery_browses", request));
        server.on("getLotteryShareUserList", request -> people(server, "lottery_shares", request));
        server.on("userClickLottery", request -> {
            ObjectNode user = request.requireUser();
            ObjectNode lottery = lottery(server, request.param("lid"));
            if (lottery.path("type").asInt() != 2) {
                throw ApiError.bad("该抽奖已结束");
            }
            if (join(server, lottery, user) != null) {
                throw ApiError.bad("您已参与该抽奖");
            }
            ObjectNode join = server.table("lottery_joins").addObject();
            join.put("id", server.nextId("lottery_joins", "id")).put("lid", lottery.path("id").asText())
                    .put("user_id", user.path("user_id").asText()).put("create_time", now()).put("is_winning", "0");
            address(join, request, "receive_name");
            join.put("goods_remark", request.required("goods_remark", "请填写奖品备注"));
            return null;
        });
        server.on("editShipAddress", request -> {
            ObjectNode join = join(server, lottery(server, request.param("lid")), request.requireUser());
            if (join == null) {
                throw ApiError.bad("您未参与该抽奖");
            }
            return address(join, request, "receive_name");
        });
        server.on("releaseLottery", request -> {
            ObjectNode user = request.requireUser();
            ObjectNode lottery;
            if (empty(request.param("id"))) {
                if (!request.files.containsKey("back_img")) {
                    throw ApiError.bad("请选择封面图片");
                }
                lottery = server.table("lotteries").addObject().put("id", server.nextId("lotteries", "id"))
                        .put("release_user_id", user.path("user_id").asText()).put("create_time", now());
            } else {
                lottery = own(server, request, request.param("id"));
                if (lottery.path("type").asInt() != 1) {
                    throw ApiError.bad("只有草稿可以这样保存");
                }
            }
            request.required("prize_name", "请填写奖品名称");
            request.required("prize_number", "请填写奖品数量");
            return save(server, lottery, request);
        });
        server.on("editLottery", request -> {
            ObjectNode lottery = own(server, request, request.param("id"));
            if ("0".equals(request.param("type"))) {
                return lottery.put("type", 0).put("cancel_time", now());
            }
            request.required("prize_name", "请填写奖品名称");
            return save(server, lottery, request);
        });
        server.on("getLotteryUserList", request -> StubServer.page(
                where(server, "lottery_users", "user_id", request.requireUser().path("user_id").asText()), request));
        server.on("addLotteryUser", request -> {
            ObjectNode user = request.requireUser();
            if (!request.files.containsKey("head_img")) {
                throw ApiError.bad("请选择头像");
            }
            ObjectNode candidate = server.table("lottery_users").addObject().put("id", server.nextId("lottery_users", "id"))
                    .put("user_id", user.path("user_id").asText()).put("create_time", now());
            return candidate(server, candidate, request);
        });
        server.on("editLotteryUser", request -> {
            ObjectNode candidate = server.find("lottery_users", "id", request.param("id"));
            if (candidate == null || !same(candidate, "user_id", request.requireUser(), "user_id")) {
                throw ApiError.bad("中奖人不存在");
            }
            return candidate(server, candidate, request);
        });
        server.on("getAddress", request -> where(server, "addresses", "user_id", request.requireUser().path("user_id").asText()));
        server.on("addAddress", request -> {
            String userId = request.requireUser().path("user_id").asText();
            ObjectNode address = StubServer.JSON.createObjectNode().put("id", server.nextId("addresses", "id"))
                    .put("user_id", userId).put("default", where(server, "addresses", "user_id", userId).isEmpty() ? "1" : "0");
            address(address, request, "real_name");
            server.table("addresses").add(address);
            return address;
        });
        server.on("updateAddress", request -> {
            ObjectNode address = server.find("addresses", "id", request.param("id"));
            if (address == null || !same(address, "user_id", request.requireUser(), "user_id")) {
                throw ApiError.bad("地址不存在");
            }
            return address(address, request, "real_name");
        });
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    private static boolean same(JsonNode row, String field, JsonNode other, String otherField) {
        return row.path(field).asText().equals(other.path(otherField).asText());
    }

    private static List<JsonNode> where(StubServer server, String table, String field, String value) {
        List<JsonNode> rows = new ArrayList<>();
        server.table(table).forEach(row -> {
            if (row.path(field).asText().equals(value)) {
                rows.add(row);
            }
        });
        return rows;
    }

    private static ObjectNode lottery(StubServer server, String id) {
        ObjectNode lottery = server.find("lotteries", "id", id);
        if (lottery == null) {
            throw ApiError.bad("抽奖不存在");
        }
        return lottery;
    }

    /** The caller's own lottery, refused when it is someone else's. */
    private static ObjectNode own(StubServer server, Request request, String id) {
        ObjectNode lottery = lottery(server, id);
        if (!same(lottery, "release_user_id", request.requireUser(), "user_id")) {
            throw ApiError.bad("无权操作该抽奖");
        }
        return lottery;
    }

    private static ObjectNode join(StubServer server, JsonNode lottery, JsonNode user) {
        for (JsonNode join : where(server, "lottery_joins", "lid", lottery.path("id").asText())) {
            if (same(join, "user_id", user, "user_id")) {
                return (ObjectNode) join;
            }
        }
        return null;
    }

    /** A copy of the lottery with the caller's status and the join and view counts. */
    private static ObjectNode withStatus(StubServer server, ObjectNode lottery, ObjectNode user) {
        ObjectNode row = lottery.deepCopy();
        ObjectNode join = join(server, lottery, user);
        row.put("status", join == null ? -2 : lottery.path("type").asInt() != 3 ? -1 : join.path("is_winning").asInt());
        row.put("join_count", where(server, "lottery_joins", "lid", lottery.path("id").asText()).size());
        row.put("browse_count", where(server, "lottery_browses", "lid", lottery.path("id").asText()).size());
        return row;
    }

    /** The lotteries that pass the test, newest first, each with the caller's status. */
    private static List<JsonNode> lotteries(StubServer server, ObjectNode user, java.util.function.Predicate<JsonNode> test) {
        List<JsonNode> rows = new ArrayList<>();
        for (JsonNode lottery : server.table("lotteries")) {
            if (test.test(lottery)) {
                rows.add(0, withStatus(server, (ObjectNode) lottery, user));
            }
        }
        return rows;
    }

    /** The avatar, nickname and time of the user a join, view or share row names. */
    private static ObjectNode person(StubServer server, JsonNode row) {
        ObjectNode user = server.find("users", "user_id", row.path("user_id").asText());
        return StubServer.JSON.createObjectNode().put("head_img", user == null ? "" : user.path("head_img").asText())
                .put("nickname", user == null ? "" : user.path("nickname").asText())
                .put("create_time", row.path("create_time").asText());
    }

    private static ArrayNode people(StubServer server, String table, Request request) {
        request.requireUser();
        return StubServer.page(where(server, table, "lid", request.param("lid")).stream()
                .map(row -> (JsonNode) person(server, row)).collect(Collectors.toList()), request);
    }

    /** The winner candidates the lottery names in prize_luser_id. */
    private static List<JsonNode> candidates(StubServer server, JsonNode lottery) {
        List<JsonNode> rows = new ArrayList<>();
        for (String id : lottery.path("prize_luser_id").asText().split(",")) {
            ObjectNode candidate = server.find("lottery_users", "id", id);
            if (candidate != null) {
                rows.add(candidate);
            }
        }
        return rows;
    }

    /** Stores the posted fields, the cover (back_img) and the photos (imgage1..N) on the lottery. */
    private static ObjectNode save(StubServer server, ObjectNode lottery, Request request) {
        for (String field : FIELDS) {
            if (request.params.containsKey(field)) {
                lottery.put(field, request.param(field));
            }
        }
        lottery.put("type", request.intParam("type", 1)).put("is_show", request.intParam("is_show", 0));
        if (!request.params.containsKey("prize_luser_id")) {
            lottery.put("prize_luser_id", "");
        }
        if (request.files.containsKey("back_img")) {
            lottery.put("back_img", server.store(request.files.get("back_img")));
        }
        List<String> photos = new ArrayList<>();
        for (int i = 1; request.files.containsKey("imgage" + i); i++) {
            photos.add(server.store(request.files.get("imgage" + i)));
        }
        if (!photos.isEmpty()) {
            lottery.put("goods_photo", String.join("|", photos));
        }
        return lottery;
    }

    private static ObjectNode candidate(StubServer server, ObjectNode candidate, Request request) {
        candidate.put("nickname", request.required("nickname", "请输入昵称"));
        address(candidate, request, "receive_name");
        if (request.files.containsKey("head_img")) {
            candidate.put("head_img", server.store(request.files.get("head_img")));
        }
        return candidate;
    }

    /** The name (under the given key), phone, area and address of a delivery. */
    private static ObjectNode address(ObjectNode row, Request request, String nameKey) {
        row.put(nameKey, request.required(nameKey, "请输入收件人姓名"));
        row.put("phone", request.required("phone", "请输入收件人手机号码"));
        row.put("areaid", request.required("areaid", "请选择收件人所在地区"));
        row.put("address", request.required("address", "请输入收件人详细地址"));
        return row;
    }
}
