/*
 * Mutable pairing of a topic with a list of channels. Two subscriptions are equal when their
 * topics match and each channel list contains all of the other's, so order and repeats do not
 * matter.
 */
package unnamed;

import java.util.List;

public class TopicSubscription {
    public String topic;
    public List<String> channels;


    public TopicSubscription(final String topic, final List<String> channels) {
        this.topic = topic;
        this.channels = channels;
    }

    /**
     * Changing the topic changes hashCode, so a subscription held in a hash set or used as a map
     * key should not have its topic changed there.
     */
    public void setTopic(final String topic) {
        this.topic = topic;
    }

    public String getTopic() {
        return topic;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TopicSubscription)) {
            return false;
        }

        final TopicSubscription subscription = (TopicSubscription) obj;

        // Containment in both directions makes [a, b] equal to [b, a, a]. A null topic or channel
        // list throws here.
        return subscription.getTopic().equals(topic)
                && subscription.getChannels().containsAll(channels)
                && channels.containsAll(subscription.getChannels());
    }

    // Equal subscriptions share their topic, so the topic alone gives the hash.
    @Override
    public int hashCode() {
        return topic.hashCode();
    }

    public List<String> getChannels() {
        return channels;
    }
}
