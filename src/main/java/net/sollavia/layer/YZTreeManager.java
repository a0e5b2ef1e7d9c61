/*
 * Keeps native tree handles for BIMTreeNode roots and refills those Java trees from native data.
 * createCompTree and createCompTreeEX get a handle from YZModelView's native creation methods and
 * store it under the root. createBIMTree clears roots and has native code rebuild them,
 * updateBIMTreeState refreshes node state in place, and destroyTree frees a handle. Each pass ends
 * by sending DisplayTreeCreated or DisplayTreeUpdated through the view's callbacks, and
 * m_updateData stays true while a pass runs.
 */
package net.sollavia.layer;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * BIM Engine Manager : YZTreeManager
 *
 */
final class YZTreeManager {

    @Keep
    private YZModelView m_modelView;
    /**
     * Maps each registered root to its native tree handle; createCompTreeEX refuses a root that is
     * already a key.
     */
    private Map<BIMTreeNode, Long> m_TreeRoot_Ptr_Map;
    /**
     * True only while createBIMTree, or updateBIMTreeState with trees present, is running;
     * isUpdateData exposes it.
     */
    private boolean m_updateData;

    /*** Constructor ***/
    YZTreeManager(YZModelView modelView){
        this.m_modelView = modelView;

        m_TreeRoot_Ptr_Map = new HashMap<>();
    }


    /**
     * Returns the live map itself, so changes made through it affect this manager.
     */
    Map<BIMTreeNode, Long> getTrees(){
        return m_TreeRoot_Ptr_Map;
    }


    /** Create Component Tree **/
    BIMTreeNode createCompTree(BIMViewControl.TreeRuleType... keys){

        // A fresh root with id 0 and state 0, filled by createBIMTree(root) once native creation
        // succeeds.
        BIMTreeNode root = new BIMTreeNode(0, "root", 0);

        Long cor_ptr;
        int[] native_keys = new int[keys.length];;
        /**** Caculate Keys ****/
        for(int i = 0; i < keys.length; i++ ){
            // Each rule is turned into the integer code passed to native code, keeping argument
            // order; a rule not listed leaves its slot at the int default of 0.
            switch (keys[i]) {
                case Project:
                    native_keys[i] = 10;
                    break;

                case Storey:
                    native_keys[i] = 20;
                    break;
                case Template:
                native_keys[i] = 30;
                break;
                case Domain:
                    native_keys[i] = 33;
                    break;

                case Category:
                    native_keys[i] = 34;
                    break;
                case Name:
                    native_keys[i] = 40;
                    break;
                case UniqueID:
                    native_keys[i] = 41;
                    break;
                case OriginID:
                    native_keys[i] = 42;
                    break;
                case NameAndOriginID:
                    native_keys[i] = 43;
                    break;


                default:
                    break;
            }
        }



        cor_ptr = m_modelView.nativeCreateCompTree(native_keys);
        // A zero handle means native creation gave no tree, so the root is not registered and null
        // is returned.
        if( cor_ptr != 0 ){

            m_TreeRoot_Ptr_Map.put(root, cor_ptr);

            createBIMTree(root); //更新数据
            return root;
        }

        return null;
    }

    boolean createCompTreeEX(BIMTreeNode root, String startKey,String count){

        // A null root or one already registered gives false. Otherwise the root is cleared and is
        // registered only when native creation returns a nonzero handle; the tree is not built
        // here, and a later createBIMTree fills it.
        if(root==null) return false;
        if(m_TreeRoot_Ptr_Map.containsKey(root))return false;

        Long cor_ptr;
        root.clear();
        cor_ptr = m_modelView.nativeCreateCompTreeByCode(startKey,count);
        if( cor_ptr != 0 ){
            m_TreeRoot_Ptr_Map.put(root, cor_ptr);
        }

        return true;
    }
    /**
     * Same flow as the code-based overload, but the key strings are sent to
     * nativeCreateCompTreeByStrOrder.
     */
    boolean createCompTreeEX(BIMTreeNode root, List<String> keys){

        if(root==null)return false;
        if(m_TreeRoot_Ptr_Map.containsKey(root))return false;

        Long cor_ptr;
        root.clear();
        cor_ptr = m_modelView.nativeCreateCompTreeByStrOrder(keys);

        if( cor_ptr != 0 ){
            m_TreeRoot_Ptr_Map.put(root, cor_ptr);
        }


        return true;
    }








    /** Destroy Tree **/
    void destroyTree(BIMTreeNode root){

        // An unregistered root is ignored; a registered one has its native tree freed and its
        // entry removed, so that handle is not passed to native code again from here.
        if( m_TreeRoot_Ptr_Map.containsKey(root) ){

            long cor_ptr = m_TreeRoot_Ptr_Map.get(root);
            m_modelView.nativeDestrouTree(cor_ptr);
            m_TreeRoot_Ptr_Map.remove(root);
        }
    }


    boolean isUpdateData(){
        return m_updateData;
    }

    void createBIMTree(){

        // The flag is set before any native call so isUpdateData reports true during the rebuild;
        // each root is cleared so native construction starts from an empty node.
        m_updateData = true;

        if( m_TreeRoot_Ptr_Map != null && !m_TreeRoot_Ptr_Map.isEmpty() ){

            for(Map.Entry<BIMTreeNode, Long> entry : m_TreeRoot_Ptr_Map.entrySet() ){

                BIMTreeNode root = entry.getKey();
                long cor_ptr = entry.getValue();
                root.clear();
                m_modelView.nativeConstructTree(root, cor_ptr);
            }
        }

        // Listeners hear about the trees only after all of them have been rebuilt, with one
        // DisplayTreeCreated per registered root.
        callAllTreeCreateCallback();

        //After complete the creation of tree.
        m_updateData = false;
    }

    /**
     * Only the root identical to treeRoot is rebuilt, but the created callback fires for treeRoot
     * even when it is not registered.
     */
    void createBIMTree(BIMTreeNode treeRoot){


        m_updateData = true;

        if( m_TreeRoot_Ptr_Map != null && !m_TreeRoot_Ptr_Map.isEmpty() ){

            for(Map.Entry<BIMTreeNode, Long> entry : m_TreeRoot_Ptr_Map.entrySet() ){

                BIMTreeNode root = entry.getKey();
                if( root == treeRoot ){

                    long cor_ptr = entry.getValue();
                    root.clear();
                    m_modelView.nativeConstructTree(root, cor_ptr);
                    break;
                }

            }
        }

        callTreeCreateCallback(treeRoot);

        //After complete the creation of tree.

        m_updateData = false;
    }


    /**
     * Roots are not cleared here, so native code updates state on the existing nodes; with no
     * registered tree, neither the flag nor any callback changes.
     */
    void updateBIMTreeState(){
        if( m_TreeRoot_Ptr_Map != null && !m_TreeRoot_Ptr_Map.isEmpty() ){

            m_updateData = true;

            for(Map.Entry<BIMTreeNode, Long> entry : m_TreeRoot_Ptr_Map.entrySet() ){

                BIMTreeNode root = entry.getKey();
                long cor_ptr = entry.getValue();

                m_modelView.nativeUpdateTreeState(root, cor_ptr);
            }

            callAllTreeUpdateCallback();

            m_updateData = false;
        }
    }


    /**
     * Asks each tree in turn and stops at the first one that reports true, so map iteration order
     * decides which tree is asked first; the result is false when no tree reports true or none
     * exists.
     */
    boolean displayTreeNode( int nodeId ){

        if( m_TreeRoot_Ptr_Map != null && !m_TreeRoot_Ptr_Map.isEmpty() ){

            for(Map.Entry<BIMTreeNode, Long> entry : m_TreeRoot_Ptr_Map.entrySet() ){

                long cor_ptr = entry.getValue();
                if( m_modelView.nativeDisplayTreeNode(nodeId, cor_ptr) )
                    return true;
            }

        }

        return false;
    }


    void callTreeCreateCallback(BIMTreeNode root){

        m_modelView.runCallback(BIMView.CallbackType.DisplayTreeCreated, root);
    }
    void callAllTreeCreateCallback(){
        for(Map.Entry<BIMTreeNode, Long> entry : getTrees().entrySet() ) {

            m_modelView.runCallback(BIMView.CallbackType.DisplayTreeCreated, entry.getKey());
        }
    }
    void callAllTreeUpdateCallback(){
        for(Map.Entry<BIMTreeNode, Long> entry : getTrees().entrySet() ) {

            m_modelView.runCallback(BIMView.CallbackType.DisplayTreeUpdated, entry.getKey());
        }
    }
}
