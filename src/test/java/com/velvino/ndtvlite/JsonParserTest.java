/*
 * Checks JsonParser against files written into a temporary folder and served by a PortalServer of
 * the test's own, laid out by host and then path. The listing URL's category picks
 * feeds/<category>.json, as the served paths show. It covers which feed entries parseNews keeps
 * and which URL each one carries, the empty list for unreadable, wrongly shaped, missing or
 * non-URL input, and the all-or-nothing five-slot array from fetchDescriptionAndImageUrl.
 */
package com.velvino.ndtvlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import portal.PortalServer;

/** The portal's answers that the screens rest on, from a data folder of the test's own. */
public class JsonParserTest extends AppTestBase {
    static final String SITE = "http://www.news-feed.example";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private PortalServer portal;

    /**
     * Writes body under folder/<host>/<path>, creating directories as needed; the first call also
     * starts the portal on the folder and routes traffic through it, so later files land in the
     * same served tree.
     */
    private void serve(String path, String body) throws IOException {
        File file = new File(folder.getRoot(), "www.news-feed.example/" + path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes("UTF-8"));
        if (portal == null) {
            portal = new PortalServer(folder.getRoot());
            portal.useAsProxy();
        }
    }

    /**
     * Each test calls serve at least once, so portal is set by the time this runs; it stops the
     * test's server after each test.
     */
    @After
    public void stopPortal() {
        portal.stop();
    }

    @Test
    public void feedKeepsEntriesWithTitleAndDateAndPrefersRssOverDescription() throws IOException {
        // A, C and E are kept: B has no title and D has no updatedAt. C has no rss, so its
        // description becomes the URL; E has neither, so its URL is empty.
        serve("feeds/world.json", "{\"results\": ["
                + "{\"title\": \"A\", \"updatedAt\": \"1\", \"rss\": \"rss-a\", \"description\": \"d-a\"},"
                + "{\"updatedAt\": \"2\", \"rss\": \"rss-b\"},"
                + "{\"title\": \"C\", \"updatedAt\": \"3\", \"description\": \"d-c\"},"
                + "{\"title\": \"D\", \"rss\": \"rss-d\"},"
                + "{\"title\": \"E\", \"updatedAt\": \"5\"}]}");
        List<String> read = new ArrayList<>();
        for (NewsModel item : new JsonParser().parseNews(SITE + "/apis/listing/?category=world")) {
            read.add(item.getHeadLines() + "|" + item.getUpdatedDate() + "|" + item.getNewsPageUrl());
        }
        assertEquals(List.of("A|1|rss-a", "C|3|d-c", "E|5|"), read);
    }

    @Test
    public void feedThatCannotBeReadGivesAnEmptyList() throws IOException {
        // Each case gives an empty list rather than an exception: text that is not JSON, JSON
        // without a results array, a category with no file served, and a string that is not a URL.
        serve("feeds/world.json", "not json");
        serve("feeds/sports.json", "{\"items\": []}");
        JsonParser parser = new JsonParser();
        assertTrue(parser.parseNews(SITE + "/apis/listing/?category=world").isEmpty());
        assertTrue(parser.parseNews(SITE + "/apis/listing/?category=sports").isEmpty());
        assertTrue(parser.parseNews(SITE + "/apis/listing/?category=latest").isEmpty());
        assertTrue(parser.parseNews("no url").isEmpty());
    }

    @Test
    public void articleDetailFillsItsSlotsOnlyWhenEveryKeyIsThere() throws IOException {
        serve("articles/full.json", "{\"entry\": {\"description\": \"d\", \"thumb_image\": \"i\","
                + " \"source\": \"s\", \"by_line\": \"b\", \"image_caption\": \"c\"}}");
        serve("articles/short.json", "{\"entry\": {\"description\": \"d\", \"thumb_image\": \"i\","
                + " \"source\": \"s\", \"by_line\": \"b\"}}");
        JsonParser parser = new JsonParser();
        assertArrayEquals(new String[] {"d", "i", "s", "b", "c"},
                parser.fetchDescriptionAndImageUrl(SITE + "/articles/full.json"));
        // short.json lacks image_caption, so all five slots stay null, even for the four keys it
        // has; gone.json is not served at all and gives the same result.
        assertArrayEquals(new String[5], parser.fetchDescriptionAndImageUrl(SITE + "/articles/short.json"));
        assertArrayEquals(new String[5], parser.fetchDescriptionAndImageUrl(SITE + "/articles/gone.json"));
    }
}
