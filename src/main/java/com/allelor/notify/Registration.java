/*
 * Describes one registrant as a plain value filled through the nested Builder. Each setter writes
 * straight into a single held instance, and build returns that instance, so one Builder yields one
 * object and setters called after build still change it.
 */
package com.allelor.notify;

import java.util.List;

/**
 * A registrant of the notification group: this device's push token under its slug. Fields left
 * unset are not sent.
 */
public class Registration {

    private String slug;
    private String identifier;
    private String service;
    private String variant;
    private List<String> subscriptions;

    public String getSlug() {
        return slug;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getService() {
        return service;
    }

    public String getVariant() {
        return variant;
    }

    public List<String> getSubscriptions() {
        return subscriptions;
    }

    public static class Builder {

        /**
         * Created once per Builder; a second build call returns this same object, not a fresh
         * copy.
         */
        private final Registration registration = new Registration();

        public Builder setSlug(String slug) {
            registration.slug = slug;
            return this;
        }

        public Builder setIdentifier(String identifier) {
            registration.identifier = identifier;
            return this;
        }

        public Builder setService(String service) {
            registration.service = service;
            return this;
        }

        public Builder setVariant(String variant) {
            registration.variant = variant;
            return this;
        }

        /**
         * The list is stored as given, so later changes to the caller's list show up in the
         * registration.
         */
        public Builder setSubscriptions(List<String> subscriptions) {
            registration.subscriptions = subscriptions;
            return this;
        }

        public Registration build() {
            return registration;
        }
    }
}
