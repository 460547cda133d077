package stubserver;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.UUID;

/**
 * Accounts: sign-in again with a kept token, registration and the first profile.
 */
public class UserApi {

    static void register(StubServer server) {
        server.on("login", request -> {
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
    }
}
