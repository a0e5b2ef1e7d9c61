/*
 * Groups feature areas as a tree of empty nested static classes, some holding a further nested key
 * or Key class. No class here declares a field, method or constructor. The tree therefore carries
 * no state or behaviour and only supplies qualified names such as Router.Task.Plan.
 */
package net.pelsator.lib.router;

public class Router {

    public static class Main {


    }

    public static class Base {

    }

    public static class User {

        public static class Key {


        }

    }

    public static class Document {

        /**
         * This class is spelled key here and in Model, Staff, Scan, Form, Topic and Task, but Key
         * in User, Workflow, Scale, VEHICLE and TOWER. References must use each group's exact
         * spelling.
         */
        public static class key {


        }

    }

    public static class Attach {

    }

    public static class Model {

        public static class key {


        }

    }

    public static class Staff {

        public static class key {


        }

    }

    public static class Scan {

        public static class key {


        }

    }

    public static class ContactSheet {

    }

    public static class Announcement {

    }

    public static class Inspect {

    }

    public static class Moment {

    }

    public static class Form {

        public static class key {


        }

    }

    public static class Topic {

        public static class key {


        }

    }

    public static class Monitor {

    }

    public static class Hotwork {

    }

    public static class Notification {

    }

    public static class Task {

        public static class key {


        }

        /**
         * Task is the only group with a second nested class beside its key class.
         */
        public static class Plan {
        }

    }

    public static class Share {

    }

    public static class Todo {

    }

    public static class Programme {

    }

    public static class MonitorChart {


    }

    public static class Statshow {

    }

    public static class Workflow {

        public static class Key {


        }

    }

    public static class Scale {

        public static class Key {


        }

    }

    public static class PanoramicMap {

    }

    public static class VEHICLE {

        public static class Key {


        }

    }

    public static class TOWER {

        public static class Key {


        }

    }

    public static class Standing {

    }

    public static class COST {

    }
}
