/*
 * Holds a plugin's ordering rule: PriorityAfter lists the plugin classes that must come before it,
 * which the plugin sorter reads from its after field, and it prints as Priority{after=...}.
 */
package markdown.plugin;

import app.compose.window.ListStringHelper;

import java.util.ArrayList;
import java.util.List;

import plugins.MarkdownPlugin;

public abstract class PriorityBase {

    public PriorityBase() {
    }


    public static final class PriorityAfter extends PriorityBase {
        public final List<Class<? extends MarkdownPlugin>> after;

        public static final class PriorityBuilder {
            /**
             * The builder only holds an empty starting list and declares no methods of its own.
             */
            public final ArrayList items = new ArrayList(0);
        }

        public PriorityAfter(List<Class<? extends MarkdownPlugin>> list) {
            this.after = list;
        }


        @Override
        public final String toString() {
            StringBuilder sb = new StringBuilder("Priority{after=");
            return ListStringHelper.appendAndClose(sb, this.after, '}');
        }
    }
}
