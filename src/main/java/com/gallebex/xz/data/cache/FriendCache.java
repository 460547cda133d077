package com.gallebex.xz.data.cache;

import com.gallebex.xz.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends last loaded, searched locally by nickname or user id.
 */
public class FriendCache {

    private static final FriendCache INSTANCE = new FriendCache();

    private List<UserInfo> friends = new ArrayList<>();

    public static FriendCache getInstance() {
        return INSTANCE;
    }

    public void save(List<UserInfo> list) {
        friends = new ArrayList<>(list);
    }

    public List<UserInfo> getAll() {
        return friends;
    }

    /**
     * The friends whose nickname contains the keyword or whose id equals it.
     */
    public List<UserInfo> search(String keyword) {
        List<UserInfo> result = new ArrayList<>();
        for (UserInfo user : friends) {
            if (user.getNickName() != null && user.getNickName().contains(keyword) || keyword.equals(user.getUserId())) {
                result.add(user);
            }
        }
        return result;
    }
}
