/*
 * Writes a TreeNode by calling beforeNode, recording the writer's length, visiting the children,
 * passing that start length to finishNode, then calling afterNode.
 */
package unnamed;

import androidx.annotation.NonNull;

public class Serializer implements Writer.Handler<TreeNode> {

    @Override
    public void serialize(@NonNull Writer writer, @NonNull TreeNode instance) {
        writer.beforeNode(instance);
        int position = writer.length();
        writer.visitChildren(instance);
        writer.finishNode(instance, position);
        writer.afterNode(instance);
    }

}
