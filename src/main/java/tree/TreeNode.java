/*
 * Defines a labelled node that is wired to lists of input and output nodes.
 */
package tree;

import java.util.List;

public interface TreeNode {

  String getLabel();

  void connect(List<TreeNode> inputs, List<TreeNode> outputs);
}
