/*
 * Spring Boot integration tests for TopicProxy and AliyunBean. Each topic test rewrites table
 * topic through JdbcTemplate and reloads the proxy's cache before checking the lookups. Together
 * they pin the seq ordering, the filters, the five-minute refresh and the image URL format.
 */
package com.jz.jar.media;

import static org.assertj.core.api.Assertions.assertThat;

import com.jz.aliyun.beans.AliyunConfig;
import com.jz.jar.media.common.ItemCard;
import com.jz.jar.media.proxy.TopicProxy;
import com.jz.jar.media.tool.AliyunBean;
import com.jz.jar.media.tool.PictureCompress;
import com.jz.jar.media.wrapper.TopicWrapper;
import com.jz.jooq.media.tables.pojos.Topic;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.config.CronTask;
import org.springframework.scheduling.config.ScheduledTaskHolder;

@SpringBootTest
public class MediaTest {
    /**
     * Prefix that AliyunBean must put on image paths, or every URL assertion fails.
     */
    private static final String DOMAIN = "https://images.example.com/";
    @Autowired
    private JdbcTemplate jdbc;
    @Autowired
    private TopicProxy topicProxy;
    @Autowired
    private ScheduledTaskHolder taskHolder;

    // Rows of four: cid, seq, phome_show, online; pic is "p/<cid>.jpg".
    private void load(Object... rows) {
        // Clears earlier tests' rows so each test sees only its own.
        jdbc.update("DELETE FROM topic");
        for (int i = 0; i < rows.length; i += 4) {
            // Six positional columns: cid, pic, icon, seq, phome_show, online, where icon becomes
            // i/<cid>.png.
            jdbc.update("INSERT INTO topic VALUES (?, ?, ?, ?, ?, ?)", rows[i], "p/" + rows[i] + ".jpg",
                    "i/" + rows[i] + ".png", rows[i + 1], rows[i + 2], rows[i + 3]);
        }
        // Lookups read the cache, so without this reload they would still see the previous rows.
        topicProxy.loadTopicCache();
    }

    @Test
    public void cacheLoadsOnlineTopicsBySeqAndKeepsThemOnEmptyReload() {
        // c has online 0, so only a and b load, and b's seq 1 puts it ahead of a's seq 2.
        load("a", 2, 0, 1, "b", 1, 0, 1, "c", 0, 0, 0);
        assertThat(topicProxy.getTopics()).extracting(Topic::getCid).containsExactly("b", "a");
        // The empty table leaves the cache as it was rather than clearing it.
        load();
        assertThat(topicProxy.getTopics()).extracting(Topic::getCid).containsExactly("b", "a");
        // Expects a cron entry at second 0 of every fifth minute that runs loadTopicCache.
        assertThat(taskHolder.getScheduledTasks()).anyMatch(it -> it.getTask() instanceof CronTask
                && "0 */5 * * * ?".equals(((CronTask) it.getTask()).getExpression())
                && it.getTask().getRunnable().toString().endsWith("TopicProxy.loadTopicCache"));
    }

    @Test
    public void lookupsDropUnknownAndRepeatedIds() {
        load("a", 2, 0, 1, "b", 1, 0, 1);
        assertThat(topicProxy.getTopic("a").getPic()).isEqualTo("p/a.jpg");
        assertThat(topicProxy.getTopic("x")).isNull();
        // The repeated a appears once and the unknown x is dropped, so three ids give one topic.
        assertThat(topicProxy.getTopics(Arrays.asList("a", "x", "a"))).extracting(Topic::getCid).containsExactly("a");
        assertThat(topicProxy.getTopicsHas(Arrays.asList("a", "b", "x"))).containsOnlyKeys("a", "b");
    }

    @Test
    public void wrappersCarryImageUrlsInSeqOrder() {
        load("a", 2, 0, 1, "b", 1, 0, 1);
        // The single lookup keeps the stored path, while the list and map lookups below prepend
        // DOMAIN.
        assertThat(topicProxy.getTopicWrapper("a").getPic()).isEqualTo("p/a.jpg");
        List<TopicWrapper> wrappers = topicProxy.getTopicWrappers(Arrays.asList("a", "b", "x"));
        // Results follow seq rather than request order.
        assertThat(wrappers).extracting(TopicWrapper::getCid).containsExactly("b", "a");
        assertThat(wrappers.get(0).getPic()).isEqualTo(DOMAIN + "p/b.jpg");
        assertThat(wrappers.get(0).getIcon()).isEqualTo(DOMAIN + "i/b.png");
        Map<String, TopicWrapper> has = topicProxy.getTopicWrapperHas(Arrays.asList("a", "b", "a"));
        assertThat(has).containsOnlyKeys("a", "b");
        assertThat(has.get("a").getPic()).isEqualTo(DOMAIN + "p/a.jpg");
    }

    @Test
    public void homeShowsOnlyPHomeTopicsBySeq() {
        // c is online but has phome_show 0, so it stays off the home list.
        load("a", 2, 1, 1, "b", 1, 1, 1, "c", 0, 0, 1);
        assertThat(topicProxy.getPHomeTopics()).extracting(Topic::getCid).containsExactly("b", "a");
        List<ItemCard> cards = topicProxy.getPHomeTopicCard();
        assertThat(cards).extracting(ItemCard::getType).containsExactly("topic", "topic");
        assertThat(((TopicWrapper) cards.get(0).getItem()).getPic()).isEqualTo(DOMAIN + "p/b.jpg");
    }

    @Test
    public void imagesUrlAddsCompressThenTimestamp() {
        assertThat(AliyunBean.getImagesUrl(null, 1700L, PictureCompress.SMALL)).isNull();
        assertThat(AliyunBean.getImagesUrl("a.jpg", null)).isEqualTo(DOMAIN + "a.jpg");
        assertThat(AliyunBean.getImagesUrl("a.jpg", null, PictureCompress.SMALL)).isEqualTo(DOMAIN + "a.jpg!small");
        // The style goes after "!" and then the timestamp after "?", giving a.jpg!small?1700.
        assertThat(AliyunBean.getImagesUrl("a.jpg", 1700L, PictureCompress.SMALL)).isEqualTo(DOMAIN + "a.jpg!small?1700");
    }

    @Test
    public void mediaAliyunConfigCarriesSettings() {
        AliyunConfig config = AliyunBean.getMediaAliyunConfig();
        assertThat(config).extracting(AliyunConfig::getEndpoint, AliyunConfig::getAccessKeyId,
                AliyunConfig::getAccessKeySecret, AliyunConfig::getBucket).containsExactly(
                        "oss-cn-example.aliyuncs.com", "example-key-id", "example-key-secret", "example-media");
    }
}
