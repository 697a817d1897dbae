/*
 * Loads the rows of table topic whose online column equals 1 through jOOQ, ordered by seq
 * ascending, and maps each row by column name into a Topic.
 */
package com.jz.jar.media.service;

import static org.jooq.impl.DSL.field;
import static org.jooq.impl.DSL.table;

import com.jz.jooq.media.tables.pojos.Topic;

import java.util.List;

import org.jooq.DSLContext;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TopicService {
    @Autowired
    private DSLContext dsl;

    public List<Topic> findOnline() {
        return dsl.selectFrom(table("topic")).where(field("online").eq(1)).orderBy(field("seq"))
                .fetchInto(Topic.class);
    }
}
