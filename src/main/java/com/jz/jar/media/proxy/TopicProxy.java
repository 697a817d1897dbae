/*
 * Serves online topics from an in-memory map keyed by cid, which is reloaded from TopicService at
 * startup and every five minutes. Lookups read whichever map is current and never call the
 * service. Wrapper methods sort by seq and turn the pic and icon keys into image URLs through
 * AliyunBean, so AliyunBean must be initialised before they run. The home-page methods chain a
 * filter, then wrapping, then card conversion.
 */
package com.jz.jar.media.proxy;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.jz.common.utils.collection.ArrayMapTools;
import com.jz.jar.media.common.ItemCard;
import com.jz.jar.media.service.TopicService;
import com.jz.jar.media.tool.AliyunBean;
import com.jz.jar.media.wrapper.TopicWrapper;
import com.jz.jooq.media.tables.pojos.Topic;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Service;

@EnableScheduling
@Lazy
@Service
public class TopicProxy {
    /**
     * Static and volatile so that each reload's new map is published whole to reader threads;
     * LinkedHashMap keeps the order findOnline returned.
     */
    private static volatile Map<String, Topic> id2Topic = Maps.newLinkedHashMap();
    @Autowired
    private TopicService topicService;

    /**
     * Runs once after injection, then at second zero of every fifth minute.
     */
    @PostConstruct
    @Scheduled(cron = "0 */5 * * * ?")
    public void loadTopicCache() {
        List<Topic> topics = topicService.findOnline();
        // An empty or missing result keeps the previous cache rather than clearing it.
        if (ArrayMapTools.isEmpty(topics)) {
            return;
        }
        // Built aside, then swapped in whole, so readers never see a partial cache.
        Map<String, Topic> cache = Maps.newLinkedHashMap();
        // If two topics share a cid, the later one wins, but the key keeps its first position.
        for (Topic it : topics) {
            cache.put(it.getCid(), it);
        }
        id2Topic = cache;
    }

    public List<Topic> getTopics() {
        return Lists.newArrayList(id2Topic.values());
    }

    public List<Topic> getTopics(Collection<String> topicIds) {
        if (ArrayMapTools.isEmpty(topicIds)) {
            return Lists.newArrayList();
        }
        // The HashSet drops duplicate ids, so the result order does not follow the input; ids not
        // in the cache are dropped.
        return Sets.newHashSet(topicIds).stream().map(it -> id2Topic.get(it)).filter(it -> it != null)
                .collect(Collectors.toList());
    }

    public Map<String, Topic> getTopicsHas(Collection<String> topicIds) {
        List<Topic> topics = getTopics(topicIds);
        if (ArrayMapTools.isEmpty(topics)) {
            return Maps.newHashMap();
        }
        // No merge function is needed, because the ids were deduplicated and each cached topic's
        // cid equals its key.
        return topics.stream().collect(Collectors.toMap(it -> it.getCid(), it -> it));
    }

    public Topic getTopic(String cid) {
        return id2Topic.get(cid);
    }

    public TopicWrapper getTopicWrapper(String cid) {
        Topic topic = id2Topic.get(cid);
        if (null == topic) {
            return null;
        }
        return TopicWrapper.of(topic);
    }

    public List<TopicWrapper> getTopicWrappers(Collection<String> cids) {
        // Unlike getTopics, duplicates are kept: passing a cid twice yields its wrapper twice. The
        // result is in ascending seq order.
        return cids.stream().map(id2Topic::get)
                .filter(it -> it != null)
                .sorted(new Comparator<Topic>() {
                    @Override
                    public int compare(Topic o1, Topic o2) {
                        return o1.getSeq().compareTo(o2.getSeq());
                    }
                })
                .map(TopicProxy::packageWrapper)
                .collect(Collectors.toList());
    }

    public Map<String, TopicWrapper> getTopicWrapperHas(Collection<String> cids) {
        // The merge keeps the first wrapper, which absorbs the duplicate cids that
        // getTopicWrappers lets through.
        return getTopicWrappers(cids).stream().collect(Collectors.toMap(it -> it.getCid(), it -> it, (a, b) -> a));
    }

    public List<Topic> getPHomeTopics() {
        // Keeps topics whose phomeShow equals 1, in ascending seq order; ties keep cache order
        // because sorting an ordered stream is stable.
        return getTopics().stream()
                .filter(it -> it.getPhomeShow() == 1)
                .sorted(new Comparator<Topic>() {
                    @Override
                    public int compare(Topic o1, Topic o2) {
                        return Integer.compare(o1.getSeq(), o2.getSeq());
                    }
                })
                .collect(Collectors.toList());
    }

    public List<TopicWrapper> getPHomeTopicWrapper() {
        return getPHomeTopics().stream()
                .map(TopicProxy::packageWrapper)
                .collect(Collectors.toList());
    }

    public List<ItemCard> getPHomeTopicCard() {
        return getPHomeTopicWrapper().stream()
                .map(ItemCard::of)
                .collect(Collectors.toList());
    }


    /**
     * A null pic or icon stays null; otherwise each becomes a full image URL with no compression
     * suffix.
     */
    private static TopicWrapper packageWrapper(Topic topic) {
        return TopicWrapper.of(topic)
                .setPic(AliyunBean.getImagesUrl(topic.getPic(), null))
                .setIcon(AliyunBean.getImagesUrl(topic.getIcon(), null));
    }
}
