/*
 * Registers the goods handlers, each of which filters a table through where. Home sections page
 * the label's classes and take at most six goods per class. Series goods gain their brand's name
 * and the number of distinct series that brand has.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Goods: a label's carousel, classes and goods sections (one a class), the goods of a class or a
 * series, and the brands of a class. Lists are paged by page/size.
 */
public class GoodsApi {

    static void register(StubServer server) {
        server.on("getCarouselMap", request -> where(server, "banners", "label_id", request.param("label_id")));
        server.on("getClassList", request -> where(server, "classes", "label_id", request.required("label_id", "缺少标签")));
        server.on("getHomeGoodsList", request -> {
            ArrayNode sections = StubServer.JSON.createArrayNode();
            for (JsonNode cls : StubServer.page(where(server, "classes", "label_id", request.param("label_id")), request)) {
                ObjectNode section = sections.addObject();
                section.put("class_id", cls.path("id").asText());
                section.put("title", cls.path("class_name").asText());
                List<JsonNode> goods = where(server, "goods", "class_id", cls.path("id").asText());
                section.putArray("goods").addAll(goods.subList(0, Math.min(6, goods.size())));
            }
            return sections;
        });
        server.on("getClassToGoodsList", request -> StubServer.page(where(server, "goods", "class_id", request.param("class_id")), request));
        server.on("getBrandList", request -> StubServer.page(where(server, "brands", "class_id", request.param("class_id")), request));
        server.on("getSeriesToGoodsList", request -> {
            ArrayNode rows = StubServer.JSON.createArrayNode();
            for (JsonNode goods : StubServer.page(where(server, "goods", "series_id", request.param("series_id")), request)) {
                String brandId = goods.path("brand_id").asText();
                Set<String> series = new HashSet<>();
                for (JsonNode other : where(server, "goods", "brand_id", brandId)) {
                    series.add(other.path("series_id").asText());
                }
                ObjectNode brand = server.find("brands", "id", brandId);
                rows.add(((ObjectNode) goods.deepCopy()).put("brand_name", brand == null ? "" : brand.path("china_name").asText())
                        .put("series_num", String.valueOf(series.size())));
            }
            return rows;
        });
    }

    /** The rows of the table whose field equals the value (none for a missing value). */
    static List<JsonNode> where(StubServer server, String table, String field, String value) {
        List<JsonNode> rows = new ArrayList<>();
        for (JsonNode row : server.table(table)) {
            if (value != null && value.equals(row.path(field).asText(null))) {
                rows.add(row);
            }
        }
        return rows;
    }
}
