/*
 * Shows the file system as a lazily loaded, single-selection folder tree in which folders can be
 * created, renamed and deleted on disk. Each FileNode wraps a File and lists its subfolders
 * through the shared FileSystemView the first time its children are asked for. ExpandListener
 * vetoes expanding an unloaded node, loads it later on the event thread and then expands it again,
 * and a Swing timer driving TimerActionListener can set the selection model aside while loading is
 * slow. createFolder and editNode set the creating or renaming flag, remember editingFile and open
 * the cell editor. The edited text comes back as a node-changed model event, and
 * NodeChangeListener passes it to finishEditing, which makes or renames the directory or reports
 * an error and reopens the editor.
 */
package com.nokia.widgets.folderbrowser;

import com.nokia.widgets.BasePanel;
import com.nokia.widgets.tree.TooltipTreeCellRenderer;
import com.nokia.widgets.util.Messages;

import java.awt.Component;
import java.awt.Cursor;
import java.io.File;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Folder tree that loads its children on demand and allows creating and
 * renaming folders.
 */
public class FolderTree extends JTree {

    /**
     * Shared by every tree and node in this class; it is set at the end of the static initializer,
     * so it is ready before the first constructor asks it for roots.
     */
    static FileSystemView fileSystemView;

    // Selection model saved while a slow expansion is in progress
    TreeSelectionModel savedSelectionModel = null;

    // Timer that checks for slow expansions while directory content is loaded
    private Timer expansionTimer = null;

    // Flags to see if we are already doing some processing
    public boolean expanding = false;
    public boolean creating = false;
    public boolean renaming = false;
    
    // Currently editing file
    private File editingFile;
    
    // Takes care of notifying tree when leaves have been edited
    private NodeChangeListener nodeListener = new NodeChangeListener();

    // Control flag; when non-zero some checks are skipped or not short-circuited
    public static int state;

    /**
     * Lookup table filled once by the static block below and read only by index: message keys, a
     * client property, a system property key, name patterns and debug labels.
     */
    private static final String[] strings;

    static {
        // Encoded literals, decoded in place
        String[] values = {
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", ""
        };
        // Each character is XORed with one of five keys chosen by its position modulo 5, so
        // position 7 uses the case 2 key of 97, and each result is interned.
        for (int index = 0; index < values.length; index++) {
            char[] chars = values[index].toCharArray();
            int k = 0;
            while (k < chars.length) {
                int key;
                switch (k % 5) {
                    case 0:
                        key = 49;
                        break;
                    case 1:
                        key = 54;
                        break;
                    case 2:
                        key = 97;
                        break;
                    case 3:
                        key = 16;
                        break;
                    default:
                        key = 7;
                        break;
                }
                chars[k] = (char) (chars[k] ^ key);
                k++;
            }
            values[index] = new String(chars).intern();
        }
        strings = values;
        fileSystemView = FileSystemView.getFileSystemView();
    }

    /**
     * Default constructor
     */
    public FolderTree() {
        // The tree's root is the first root that the file system view reports; its subfolders load
        // only when they are first needed.
        super(new FileNode(fileSystemView.getRoots()[0]));
        // This listener vetoes expansion of nodes whose children are not loaded yet, so slow
        // directory listing happens outside the expand call.
        addTreeWillExpandListener(new ExpandListener());
        getSelectionModel().setSelectionMode(
                TreeSelectionModel.SINGLE_TREE_SELECTION);
        putClientProperty(strings[3], strings[2]);
        ((DefaultTreeModel) treeModel).addTreeModelListener(nodeListener);
        setCellRenderer(new IconRenderer());
        // Editing is switched on briefly so that the tree UI installs a default cell editor that
        // getCellEditor can return for the listener.
        setEditable(true);
        // Add the EditorListener..
        getCellEditor().addCellEditorListener(new EditorListener());
        // Editing is off by default; only editNode and createFolder turn it back on, and
        // editingCanceled or a successful finishEditing turn it off again.
        setEditable(false);
        setDragEnabled(false);
        // A null argument selects the view's default directory.
        setSelectedDirectory(null);
    }

    /**
     * Resets the tree
     */
    public void reset() {
        // Stop the processing first
        if (!stopEditing()) {
            // stopEditing returns false when no edit is in progress or the editor refuses to stop,
            // and then any pending edit is cancelled.
            cancelEditing();
        }
        
        creating = false;
        
        if (treeModel != null) {
            // The listener leaves the old model first, or its events would still reach
            // finishEditing after the model is replaced.
            treeModel.removeTreeModelListener(nodeListener);
        }
        
        // The new model asks nodes isLeaf rather than getAllowsChildren, and FileNode.isLeaf is
        // always false.
        setModel(new DefaultTreeModel(new FileNode(fileSystemView.getRoots()[0]), false));
        
        treeModel.addTreeModelListener(nodeListener);
        
        // Select the root
        setSelectionRow(0);
        scrollRowToVisible(0);
    }

    /**
     * Returns the selected directory.
     * 
     * @return The selected directory
     */
    public File getSelectedFile() {
        // Returns null when nothing is selected or when the node is a virtual location that the
        // view says is not part of the file system.
        FileNode node = (FileNode) getLastSelectedPathComponent();
        if (node != null) {
            File file = node.getFile();
            if (fileSystemView.isFileSystem(file)) {
                return file;
            }
        }

        return null;
    }

    /**
     * Sets the selected directory
     * 
     * @param f The directory to be set as selected
     */
    public void setSelectedDirectory(File f) {
        if (f == null) {
            f = fileSystemView.getDefaultDirectory();
        }
        
        // findPath returns null when the directory cannot be reached from the root, and selecting
        // a null path clears the selection.
        TreePath path = findPath(f);
        
        setSelectionPath(path);
        scrollPathToVisible(path);
    }

    /**
     * Finds the path recursively from the file
     * 
     * @param f The file to be selected
     * @return The tree path
     */
    private TreePath findPath(File f) {
        // Recurses up the parent chain until a directory equals the root file, then walks back
        // down, loading each level's children and matching the next directory; a chain that never
        // reaches the root ends with a null parent and gives null.
        int i0 = state;
        if (f == null) {
            return null;
        }
        FileNode root = (FileNode) getModel().getRoot();

        if (root.getFile().equals(f)) {
            return new TreePath(root);
        }

        // For a folder three levels below the root this recursion goes three levels deep before
        // any children are read.
        File parentPath = fileSystemView.getParentDirectory(f);
        
        TreePath path = findPath(parentPath);

        if (path != null) {
            // Calling children() here loads the directory's subfolders from disk if that node has
            // not been loaded yet.
            Enumeration e = ((FileNode) path.getLastPathComponent()).children();
            // With the flag set the first element is taken without checking
            boolean skipCheck = i0 != 0;
            while (skipCheck || e.hasMoreElements()) {
                skipCheck = false;
                FileNode node = (FileNode) e.nextElement();

                // Matching uses File.equals, which compares abstract path names, so the file
                // passed in must use the same form of path as the view returns.
                if (node.getFile().equals(f)) {
                    return path.pathByAddingChild(node);
                }
            }
        }
        return null;
    }

    /**
     * Deletes the selected directory or file
     * 
     * @return Info whether the delete was succesfull or not
     */
    public boolean deleteSelected() {
        // File.delete removes a directory only when it is empty; on false the tree is left
        // unchanged.
        boolean result = getSelectedFile().delete();
        if (result) {
            TreePath p = getSelectionPath();
            // The node is removed from the model, and reload collapses the whole tree, so the
            // parent is expanded and selected again afterwards.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) p.getLastPathComponent();
            ((DefaultTreeModel) treeModel).removeNodeFromParent(node);
            ((DefaultTreeModel) treeModel).reload();
            expandPath(p.getParentPath());
            setSelectionPath(p.getParentPath());
        }
        return result;
    }

    /**
     * Allows editing of the node
     * 
     * @param node The tree node to edit
     */
    public void editNode(FileNode node) {
        // With a null argument the selected node is edited instead; with no selection nothing
        // happens.
        if (node == null) {
            // Get the node from selection
            node = (FileNode) getLastSelectedPathComponent();
        }
        if (node != null) {
            // If we're not editable, allow editing
            if (!isEditable()) {
                setEditable(true);
            }
            
            if (node.getFile() != null) {
                // The original file is kept so finishEditing can rename it and can put it back on
                // the node if the rename fails.
                editingFile = node.getFile();
            }

            // finishEditing reads this flag when the editor reports the new name through the
            // model.
            renaming = true;
            startEditingAtPath(new TreePath(node.getPath()));
        }
    }

    /**
     * Returns a default folder name that does not exist yet in the parent
     * 
     * @param parent Parent node of the folder
     * @return The unique folder name
     */
    private String uniqueName(FileNode parent) {
        // Starts from a base name from the messages and, while a folder of that name exists in the
        // parent directory, formats a numbered pattern with 2, then 3 and so on until an unused
        // name is found.
        String folderName = Messages.getString(strings[1]);
        int i = 2;
        boolean exists;
        
        do {
            // Existence is checked on disk, not among the tree's child nodes.
            exists = new File(parent.getFile(), folderName).exists();
            
            if (exists) {
                StringBuffer buffer = new StringBuffer();
                Object[] defaultFolder = {String.valueOf(i++)};
                buffer.append(MessageFormat.format(Messages.getString(strings[0]),
                        defaultFolder));
                folderName = buffer.toString();
            }
        } while (exists);
        
        return folderName;
    }

    /**
     * Creates a folder below selection
     * 
     * @param node The parent node
     */
    public void createFolder(FileNode node) {
        if (!isEditable()) {
            setEditable(true);
        }
        // Nothing is inserted without a selection, though editing has already been switched on
        // above.
        TreePath path = getSelectionPath();
        if (path == null) {
            return;
        }
        
        // Only insert a new node if not already creating one
        if (!creating) {
            creating = true;
            FileNode parent = (FileNode) path.getLastPathComponent();
            String fileName = uniqueName(parent);
            // The node starts with the name string and is then given a File, so getFile and the
            // display name work while the editor is open.
            node = new FileNode(fileName);
            node.setUserObject(new File(parent.getFile(), fileName));
            editingFile = node.getFile();
            ((DefaultTreeModel) treeModel).insertNodeInto(node, parent, parent.getChildCount());
        }

        // Editing starts on the new node so the user can replace the suggested name.
        startEditingAtPath(new TreePath(node.getPath()));
    }

    /**
     * Checks whether the name is valid
     * 
     * @param name The file name
     * @return True if the name is valid, otherwise false
     */
    private boolean isValidName(String name) {
        // Chooses a pattern of forbidden names from a lowercased system property; when state is
        // zero the first branch whose substring matches wins, otherwise later matches overwrite
        // earlier ones.
        int i0 = state;
        String os = System.getProperty(strings[8]).toLowerCase();
        // Pattern of names that are not allowed, chosen by the system property
        String res = strings[4];
        
        select: {
            if (os.indexOf(strings[6]) != -1) {
                res = strings[11];
                if (i0 == 0) {
                    break select;
                }
            }
            if (os.indexOf(strings[10]) != -1) {
                res = strings[5];
                if (i0 == 0) {
                    break select;
                }
            }
            if (os.indexOf(strings[7]) != -1) {
                res = strings[9];
            }
        }
        
        // String.matches must match the whole name, so a name is rejected only when it is null,
        // empty or matches the chosen pattern entirely.
        return !(name == null || name.length() == 0 || name.matches(res));
    }
    
    /**
     * Check child paths for changed locations
     * 
     * @param node FileNode
     */
    private void updateChildPaths(FileNode node) {
        // After a rename, each loaded descendant's File is rebuilt from its parent's new path and
        // its own name, so renaming /a to /b turns /a/c into /b/c; unloaded nodes are skipped
        // because they will read the new paths from disk.
        int i0 = state;
        if (node.isLoaded() && node.getChildCount() != 0) {
            Enumeration e = node.children();
            boolean skipCheck = i0 != 0;
            while (skipCheck || e.hasMoreElements()) {
                skipCheck = false;
                FileNode _node = (FileNode) e.nextElement();
                _node.setUserObject(new File(node.getFile(),
                        ((File)_node.getUserObject()).getName()));
                // Recursion goes only into children that are loaded and have children.
                if (_node.isLoaded() && _node.getChildCount() > 0) {
                    updateChildPaths(_node);
                }
            }
        } else {
            return;
        }
    }
    
    /**
     * Ends the editing
     * 
     * @param node The file node
     */
    private void finishEditing(FileNode node) {
        // A File user object gives the name directly; otherwise the user object is the text the
        // editor stored through the model, trimmed.
        int i0 = state;
        String fileName;
        if (node.getFile() != null && i0 == 0) {
            fileName = node.getFile().getName();
        } else {
            fileName = node.getUserObject().toString().trim();
            boolean skipCheck = i0 != 0;
            while (skipCheck || fileName.endsWith("")) {
                skipCheck = false;
                fileName = fileName.substring(0, fileName.length() - 1).trim();
            }
        }
        
        // In the creating branch the new directory is made inside the parent node's directory.
        if (creating) {
            FileNode parent = (FileNode) node.getParent();
            File f = new File(parent.getFile(), fileName);
            
            // Prefix check on the new name
            if (f.getName().startsWith("")) {
                FolderErrors.showCreatePrefixError(this);
                // The previous File goes back on the node so the reopened editor shows a valid
                // entry.
                node.setUserObject(editingFile);
                editNode(node);
                return;
            }
            
            // On success the node keeps the real directory, the pending creation ends and editing
            // is switched off.
            if (f.mkdir()) {
                node.setUserObject(f);
                creating = false;
                editingFile = null;
                setEditable(false);
                if (i0 == 0) {
                    return;
                }
            }

            // Picks the message for a failed creation; with state zero only the first applicable
            // message is shown: empty name, then invalid name, then an existing folder, else a
            // generic failure.
            report: {
                if (fileName.length() == 0) {
                    FolderErrors.showCreateEmptyNameError(this);
                    if (i0 == 0) {
                        break report;
                    }
                }
                if (!isValidName(f.getName())) {
                    FolderErrors.showCreateInvalidNameError(this);
                    if (i0 == 0) {
                        break report;
                    }
                }
                if (f.exists()) {
                    FolderErrors.showCreateExistsError(this);
                    if (i0 != 0) {
                        FolderErrors.showCreateFailedError(this);
                    }
                } else {
                    FolderErrors.showCreateFailedError(this);
                }
            }
            
            // createFolder finds creating still set, so it inserts no new node and only reopens
            // the editor on this one.
            node.setUserObject(editingFile);
            createFolder(node);
            if (i0 == 0) {
                return;
            }
        }
        
        // In the renaming branch the old directory is moved to the new name inside the same parent
        // directory.
        if (renaming) {
            FileNode parent = (FileNode) node.getParent();
            File f = new File(parent.getFile(), fileName);
            boolean result = false;
            
            // Prefix check on the new name
            if (f.getName().startsWith("")) {
                FolderErrors.showRenamePrefixError(this);
                node.setUserObject(editingFile);
                editNode(node);
                return;
            }
            
            // File.renameTo returns false rather than throwing when the rename cannot be done.
            result = editingFile.renameTo(f);
            
            if (result) {
                node.setUserObject(f);
                // Descendants of a renamed folder still hold the old paths until they are rebuilt
                // here.
                updateChildPaths(node);
                renaming = false;
                setEditable(false);
                editingFile = null;
                if (i0 == 0) {
                    return;
                }
            }
            
            // Same choice of message as for creation, but with the rename variants.
            report: {
                if (fileName.length() == 0) {
                    FolderErrors.showRenameEmptyNameError(this);
                    if (i0 == 0) {
                        break report;
                    }
                }
                if (!isValidName(f.getName())) {
                    FolderErrors.showRenameInvalidNameError(this);
                    if (i0 == 0) {
                        break report;
                    }
                }
                if (f.exists()) {
                    FolderErrors.showRenameExistsError(this);
                    if (i0 != 0) {
                        FolderErrors.showRenameFailedError(this);
                    }
                } else {
                    FolderErrors.showRenameFailedError(this);
                }
            }
            
            // The old File is restored and the editor reopened so the user can try another name.
            node.setUserObject(editingFile);
            editNode(node);
        }
    }

    /**
     * Restores the selection model
     */
    private void restoreSelectionModel() {
        // Puts back the selection model that TimerActionListener set aside during a slow
        // expansion; called only once the expanding node is loaded.
        if (savedSelectionModel != null) {
            setSelectionModel(savedSelectionModel);
            savedSelectionModel = null;
        }
    }

    /**
     * Start the timer
     */
    private void startTimer() {
        // A new 100 ms repeating timer is made on each call, and stopTimer stops only the most
        // recent one.
        expansionTimer = new Timer(100, new TimerActionListener(this));
        expansionTimer.start();
    }

    /**
     * Stops the expansion timer
     */
    final void stopTimer() {
        if (expansionTimer != null) {
            expansionTimer.stop();
        }
    }

    /**
     * Prints the debug information for a file
     * 
     * @param f The file for which the details are displayed
     */
    public static void printDebugInfo(File f) {
        // Prints each file property after a label taken from the table.
        int i0 = state;
        System.out.println(new StringBuilder(strings[15]).append(
                f.getAbsolutePath()).toString());
        System.out.println(new StringBuilder(strings[14]).append(
                fileSystemView.getSystemDisplayName(f)).toString());
        System.out.println(new StringBuilder(strings[13]).append(f.canRead())
                .toString());
        System.out.println(new StringBuilder(strings[16]).append(f.canWrite())
                .toString());
        System.out.println(new StringBuilder(strings[19]).append(
                fileSystemView.isComputerNode(f)).toString());
        System.out.println(new StringBuilder(strings[18]).append(
                fileSystemView.isDrive(f)).toString());
        System.out.println(new StringBuilder(strings[12]).append(
                fileSystemView.isFileSystemRoot(f)).toString());
        System.out.println(new StringBuilder(strings[21]).append(
                fileSystemView.isFloppyDrive(f)).toString());
        System.out.println(new StringBuilder(strings[17]).append(
                fileSystemView.isTraversable(f)).toString());
        System.out.println(new StringBuilder(strings[20]).append(
                fileSystemView.isFileSystem(f)).toString());
        
        // While BasePanel.flag is non-zero, each call raises state by one, which changes every
        // check in this class that tests state.
        if (BasePanel.flag != 0) {
            i0++;
            state = i0;
        }
    }
    
    /**
     * Listens for changes to selected objects
     *
     */
    private class NodeChangeListener implements TreeModelListener {
        /**
         * The event path ends at the parent, and the child indices name the changed child; for a
         * change to the root the indices are null, so the exception is caught and the root itself
         * is used.
         */
        public void treeNodesChanged(TreeModelEvent e) {
            FileNode node = (FileNode)e.getTreePath().getLastPathComponent();
            
            // Use the changed child, if the event names one
            try {
                  node = (FileNode)node.getChildAt(e.getChildIndices()[0]);
            } catch (NullPointerException exc) {}
            // Every node-changed event is treated as the end of an edit, including the one the
            // editor fires when it stores the new name.
            finishEditing(node);
        }
        
        // Required by TreeModelListener interface
        public void treeNodesInserted(TreeModelEvent e) {}
        public void treeStructureChanged(TreeModelEvent e) {}
        public void treeNodesRemoved(TreeModelEvent e) {}
    }

    private class EditorListener implements CellEditorListener {
        public void editingCanceled(ChangeEvent e) {
            // The cancelled edit is assumed to be on the selected node; with no selection only
            // nothing is done, and the flags are left as they are.
            final FileNode node = (FileNode) getLastSelectedPathComponent();
            if (node == null) {
                return;
            }
            
            // The edit is completed when a folder is being created, or when the remembered file no
            // longer matches the node's file.
            if (creating || (editingFile != null && 
                    !editingFile.getAbsoluteFile().equals(node.getFile().getAbsoluteFile()))) {
                    finishEditing(node);
                    
                    // Remove the node if no folder exists for it
                    if (!node.getFile().exists()) {
                        final TreePath p = getSelectionPath();
                        // Removal is deferred to a later event so it runs after the editor has
                        // finished cancelling.
                        SwingUtilities.invokeLater(new Runnable() { public void run() {
                            ((DefaultTreeModel) treeModel).removeNodeFromParent(node);
                            ((DefaultTreeModel) treeModel).reload();
                            expandPath(p.getParentPath());
                            setSelectionPath(p.getParentPath());
                        }});
                    }
            }
            
            // Whatever happened above, cancelling ends both pending operations and switches
            // editing off.
            creating = false;
            renaming = false;
            setEditable(false);
        }
        
        // Required by CellEditorListener interface
        public void editingStopped(ChangeEvent e) {}
    }

    /**
     * Node icon renderer
     */
    private static class IconRenderer extends TooltipTreeCellRenderer {
        /**
         * Icons are looked up from the UI defaults once per renderer; a key that is not defined
         * leaves the icon null.
         */
        private Icon rootIcon = null;
        private Icon fileIcon = null;
        private Icon driveIcon = null;
        private static final String[] strings;

        static {
            // Encoded literals, decoded in place
            String[] values = { "", "", "" };
            for (int index = 0; index < values.length; index++) {
                char[] chars = values[index].toCharArray();
                int k = 0;
                while (k < chars.length) {
                    int key;
                    switch (k % 5) {
                        case 0:
                            key = 123;
                            break;
                        case 1:
                            key = 13;
                            break;
                        case 2:
                            key = 24;
                            break;
                        case 3:
                            key = 30;
                            break;
                        default:
                            key = 39;
                            break;
                    }
                    chars[k] = (char) (chars[k] ^ key);
                    k++;
                }
                values[index] = new String(chars).intern();
            }
            strings = values;
        }

        /**
         * The constructor sets up the required icons.
         */
        public IconRenderer() {
            rootIcon = UIManager.getIcon(strings[0]);
            fileIcon = UIManager.getIcon(strings[1]);
            driveIcon = UIManager.getIcon(strings[2]);
        }

        /* (non-Javadoc)
         * @see javax.swing.tree.TreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
         */
        public Component getTreeCellRendererComponent(JTree tree, Object value,
                boolean sel, boolean expanded, boolean leaf, int row,
                boolean hasFocus) {
            // The default label from the superclass is changed only for roots, drives and virtual
            // locations; ordinary folders keep the icon the superclass chose.
            int i0 = state;
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row,
                    hasFocus);
            if (value instanceof FileNode) {
                File f = ((FileNode) value).getFile();
                // With state zero the first matching case decides the icon and returns.
                if (fileSystemView.isRoot(f)) {
                    setIcon(rootIcon);
                    if (i0 == 0) {
                        return this;
                    }
                }
                if (fileSystemView.isDrive(f)) {
                    setIcon(driveIcon);
                    if (i0 == 0) {
                        return this;
                    }
                }
                if (!fileSystemView.isFileSystem(f)) {
                    setIcon(fileIcon);
                }
            }
            return this;

        }
    }

    /**
     * Handles expansion of nodes
     */
    private class ExpandListener implements TreeWillExpandListener {
        /* (non-Javadoc)
         * @see javax.swing.event.TreeWillExpandListener#treeWillExpand(javax.swing.event.TreeExpansionEvent)
         */
        public void treeWillExpand(TreeExpansionEvent ev) throws ExpandVetoException {
            // While a load is pending, another expansion is vetoed, so only one load is queued at
            // a time.
            if (expanding) {
                throw new ExpandVetoException(ev);
            }
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            final TreePath path = ev.getPath();
            final FileNode node = (FileNode) path.getLastPathComponent();
            // An unloaded node is vetoed now and loaded later by the queued task, whose
            // getChildCount call reads the directory; its expandPath then runs this method again,
            // finds the node loaded and lets the expansion through.
            if (!node.isLoaded()) {
                expanding = true;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        node.getChildCount();
                        expanding = false;
                        expandPath(path);
                    }
                });
                // The timer runs alongside the queued load so TimerActionListener can check
                // whether expanding is still set.
                startTimer();
                throw new ExpandVetoException(ev);
            }
            // Reached only for a loaded node, so the wait cursor set above stays until the second
            // pass resets it.
            restoreSelectionModel();
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        /* (non-Javadoc)
         * @see javax.swing.event.TreeWillExpandListener#treeWillCollapse(javax.swing.event.TreeExpansionEvent)
         */
        public void treeWillCollapse(TreeExpansionEvent event
                ) throws ExpandVetoException {
            // Collapsing is also blocked while a load is pending.
            if (expanding) {
                throw new ExpandVetoException(event);
            }
            return;
        }
    }

    /**
     * File node for the tree
     */
    static class FileNode extends DefaultMutableTreeNode {
        /**
         * Set after the first listing so later child queries use the cached nodes; cleared again
         * by removeAllChildren.
         */
        private boolean loaded = false;

        FileNode(String name) {
            super(name);
        }

        /**
         * Constructs the file node
         * 
         * @param file The file for which the node is made
         */
        FileNode(File file) {
            super(file);
        }

        /**
         * Returns null while the user object is still a name string.
         */
        public File getFile() {
            if (userObject instanceof File) {
                return (File) userObject;
            }
            return null;
        }

        /**
         * Checks whether the current node is loaded
         * @return True if the children have been loaded
         */
        public boolean isLoaded() {
            return loaded;
        }

        /**
         * Gets the child count for the node
         */
        public int getChildCount() {
            // Reading the child count is what first loads a node, so the tree's own calls to it
            // trigger the directory listing.
            if (!loaded) {
                loadChildren();
                loaded = true;
            }
            return super.getChildCount();
        }

        /** {@inheritDoc} */
        public Enumeration children() {
            if (!loaded) {
                loadChildren();
                loaded = true;
            }
            return super.children();
        }

        /**
         * Is the node a leaf?
         * 
         * @return Always false, since even empty directory can have children
         */
        public boolean isLeaf() {
            // Never a leaf, so even an empty folder shows an expand handle until it is opened.
            return false;
        }

        /**
         * Removes all the children from the node
         */
        public void removeAllChildren() {
            super.removeAllChildren();
            // Clearing the flag makes the next child query list the directory from disk again.
            loaded = false;
        }

        /**
         * Populates the tree with the children of the node
         */
        private void loadChildren() {
            int i0 = state;
            // Loads only when the node has no children, so nodes already inserted are not added a
            // second time.
            if (children == null || children.size() == 0) {
                // Hidden files are left out, File sorts by path name, and only directories become
                // child nodes, each appended at the end.
                File[] files = fileSystemView.getFiles(getFile(), true);
                Arrays.sort(files);
                int i = 0;
                boolean skipCheck = i0 != 0;
                while (skipCheck || i < files.length) {
                    skipCheck = false;
                    File child = files[i];
                    if (child.isDirectory()) {
                        insert(new FileNode(child),
                                children == null ? 0 : children.size());
                    }
                    i++;
                }
            }
        }

        /** {@inheritDoc} */
        public String toString() {
            // The tree shows each node by this display name, which comes from the file system
            // view.
            return fileSystemView.getSystemDisplayName(getFile());
        }

        /** {@inheritDoc} */
        public boolean equals(Object o) {
            // Two nodes are equal when their user objects are equal, so nodes for the same File
            // compare equal.
            return (o instanceof FileNode && userObject.equals(((FileNode) o).userObject));
        }

        /** {@inheritDoc} */
        public int hashCode() {
            // Kept in step with equals; a null user object hashes to 1.
            return 1 + (userObject == null ? 0 : userObject.hashCode());
        }
    }
}
