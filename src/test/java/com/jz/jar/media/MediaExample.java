/*
 * Boots the Spring context and gets the TopicProxy bean. It then prints two JSON lines through
 * Jackson: the PHome topic cards, then the wrapper map for the command-line arguments.
 */
package com.jz.jar.media;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.jz.jar.media.proxy.TopicProxy;

import java.util.Arrays;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

// The library's caller: starts it and prints the home cards and the wrappers of the cids given.
@SpringBootApplication
public class MediaExample {
    public static void main(String[] args) throws Exception {
        // Try-with-resources closes the context once both lines are printed, so the scheduled
        // refresh stops and the program exits.
        try (ConfigurableApplicationContext context = SpringApplication.run(MediaExample.class, args)) {
            TopicProxy topicProxy = context.getBean(TopicProxy.class);
            ObjectMapper mapper = new ObjectMapper();
            System.out.println(mapper.writeValueAsString(topicProxy.getPHomeTopicCard()));
            // Each argument is taken as a cid; with none, the list is empty.
            System.out.println(mapper.writeValueAsString(topicProxy.getTopicWrapperHas(Arrays.asList(args))));
        }
    }
}
